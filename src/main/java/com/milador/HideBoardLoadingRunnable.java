/*
 * Posted to the UI thread by BoardExamClickListener to dismiss the board history fragment's
 * progress dialog.
 */
package com.milador;

class HideBoardLoadingRunnable implements Runnable {
    final BoardExamClickListener listener;

    HideBoardLoadingRunnable(BoardExamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.hideProgress();
    }
}
