/*
 * Posted to the UI thread by NewModelExamClickListener to open the board progress fragment's
 * dialog with the loading_board_exam text while the request runs.
 */
package com.milador;

import com.milador.milador.R;

class ShowModelLoadingRunnable implements Runnable {
    final NewModelExamClickListener listener;

    ShowModelLoadingRunnable(NewModelExamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.showProgress(listener.fragment.hostActivity.getString(R.string.loading_board_exam));
    }
}
