/*
 * Runnable that shows the chapters fragment's loading dialog, reusing the board exam loading text.
 */
package com.milador;

import com.milador.milador.R;

class ShowChapterLoadingRunnable implements Runnable {
    final ChapterItemClickListener parent;

    ShowChapterLoadingRunnable(ChapterItemClickListener parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.parent.showProgress(this.parent.parent.activity.getString(R.string.loading_board_exam));
    }
}
