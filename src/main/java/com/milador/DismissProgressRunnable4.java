package com.milador;

/**
 * Closes the subject progress fragment's dialog on the UI thread.
 */
class DismissProgressRunnable4 implements Runnable {
    final SubjectExamSyncCallback parent;

    DismissProgressRunnable4(SubjectExamSyncCallback parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.parent.fragment.dismissProgress();
    }
}
