/*
 * Runnable that shows the subject progress fragment's loading dialog, reusing the board exam
 * loading text.
 */
package com.milador;

import com.milador.milador.R;

class ShowSubjectLoadingRunnable implements Runnable {
    final SubjectExamClickListener parent;

    ShowSubjectLoadingRunnable(SubjectExamClickListener parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        this.parent.fragment.showProgress(this.parent.fragment.activity.getString(R.string.loading_board_exam));
    }
}
