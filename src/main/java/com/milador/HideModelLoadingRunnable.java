/*
 * Posted to the UI thread by ModelExamStartCallback to close the board progress fragment's dialog
 * once a result arrives.
 */
package com.milador;

class HideModelLoadingRunnable implements Runnable {
    final ModelExamStartCallback callback;

    HideModelLoadingRunnable(ModelExamStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.fragment.hideProgress();
    }
}
