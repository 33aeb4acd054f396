/*
 * Posted to the UI thread by CompetitiveExamClickListener to open the competitive fragment's
 * progress dialog with the loading_competitive_exam text before a start request.
 */
package com.milador;

import com.milador.milador.R;

class ShowCompetitiveLoadingRunnable implements Runnable {
    final CompetitiveExamClickListener listener;

    ShowCompetitiveLoadingRunnable(CompetitiveExamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.showProgress(listener.fragment.hostActivity.getString(R.string.loading_competitive_exam));
    }
}
