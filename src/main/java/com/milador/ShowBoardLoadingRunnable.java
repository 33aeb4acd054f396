/*
 * Posted to the UI thread by BoardExamClickListener to open the board history fragment's progress
 * dialog with the loading_board_exam text.
 */
package com.milador;

import com.milador.milador.R;

class ShowBoardLoadingRunnable implements Runnable {
    final BoardExamClickListener listener;

    ShowBoardLoadingRunnable(BoardExamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.showProgress(listener.fragment.hostActivity.getString(R.string.loading_board_exam));
    }
}
