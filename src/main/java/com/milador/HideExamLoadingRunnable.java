/*
 * Posted to the UI thread by ExamHistoryItemClickListener to dismiss the topic history fragment's
 * progress dialog.
 */
package com.milador;

class HideExamLoadingRunnable implements Runnable {
    final ExamHistoryItemClickListener listener;

    HideExamLoadingRunnable(ExamHistoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.hideProgress();
    }
}
