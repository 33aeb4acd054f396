/*
 * Posted to the UI thread by ExamHistoryItemClickListener to open the topic history fragment's
 * progress dialog, reusing the loading_board_exam text.
 */
package com.milador;

import com.milador.milador.R;

class ShowExamLoadingRunnable implements Runnable {
    final ExamHistoryItemClickListener listener;

    ShowExamLoadingRunnable(ExamHistoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.showProgress(listener.fragment.hostActivity.getString(R.string.loading_board_exam));
    }
}
