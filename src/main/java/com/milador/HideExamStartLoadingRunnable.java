/*
 * Posted to the UI thread by ExamStartCallback to close the competitive fragment's loading dialog
 * once a result arrives.
 */
package com.milador;

class HideExamStartLoadingRunnable implements Runnable {
    final ExamStartCallback callback;

    HideExamStartLoadingRunnable(ExamStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.fragment.hideProgress();
    }
}
