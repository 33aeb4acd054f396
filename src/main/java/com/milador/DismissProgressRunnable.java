/*
 * Runnable that closes the board fragment's progress dialog when run on the UI thread.
 */
package com.milador;

class DismissProgressRunnable implements Runnable {
    final BoardExamSyncCallback parent;

    DismissProgressRunnable(BoardExamSyncCallback parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.parent.fragment.dismissProgress();
    }
}
