/*
 * Runnable that closes the chapters fragment's progress dialog, reached through callback, listener
 * and fragment.
 */
package com.milador;

class DismissChapterProgressRunnable implements Runnable {
    final ChapterExamSyncCallback parent;

    DismissChapterProgressRunnable(ChapterExamSyncCallback parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.parent.parent.dismissProgress();
    }
}
