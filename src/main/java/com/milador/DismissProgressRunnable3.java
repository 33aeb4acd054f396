package com.milador;

/**
 * Closes the chapter fragment's progress dialog on the UI thread.
 */
class DismissProgressRunnable3 implements Runnable {
    final ChapterExamSyncCallback parent;

    DismissProgressRunnable3(ChapterExamSyncCallback parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.parent.parent.dismissProgress();
    }
}
