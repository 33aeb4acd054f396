/*
 * Runnable that shows the board fragment's loading dialog with the board exam loading text.
 */
package com.milador;

import com.milador.milador.R;

class ShowLoadingRunnable implements Runnable {
    final BoardItemClickListener parent;

    ShowLoadingRunnable(BoardItemClickListener parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.fragment.showProgress(this.parent.fragment.activity.getString(R.string.loading_board_exam));
    }
}
