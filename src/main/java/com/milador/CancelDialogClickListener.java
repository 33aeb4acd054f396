/*
 * Closes the rules dialog stored on the competitive fragment when the dialog's cancel button is
 * tapped; that dialog must already have been shown.
 */
package com.milador;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final CompetitiveExamClickListener listener;

    CancelDialogClickListener(CompetitiveExamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.confirmDialog.dismiss();
    }
}
