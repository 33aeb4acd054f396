/*
 * Runnable that closes the subject progress fragment's dialog, reached through callback and
 * listener.
 */
package com.milador;

class DismissSubjectProgressRunnable implements Runnable {
    final SubjectExamSyncCallback parent;

    DismissSubjectProgressRunnable(SubjectExamSyncCallback parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.parent.fragment.dismissProgress();
    }
}
