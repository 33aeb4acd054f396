package com.milador;

/**
 * Closes the history fragment's progress dialog on the UI thread.
 */
class DismissProgressRunnable2 implements Runnable {
    final ExamHistoryItemClickListener2 parent;

    DismissProgressRunnable2(ExamHistoryItemClickListener2 parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.fragment.dismissProgress();
    }
}
