/*
 * Click handler that dismisses the dialog passed at construction, leaving the exam screen itself
 * running.
 */
package com.milador.pages;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ExamPlace examPlace;
	final Dialog dialog;

	DismissClickListener(ExamPlace examPlace, Dialog dialog) {
		this.examPlace = examPlace;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
