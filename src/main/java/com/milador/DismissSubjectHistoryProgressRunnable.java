/*
 * Runnable that closes the exam history fragment's progress dialog, reached through its click
 * listener.
 */
package com.milador;

class DismissSubjectHistoryProgressRunnable implements Runnable {
    final SubjectExamHistoryClickListener parent;

    DismissSubjectHistoryProgressRunnable(SubjectExamHistoryClickListener parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.fragment.dismissProgress();
    }
}
