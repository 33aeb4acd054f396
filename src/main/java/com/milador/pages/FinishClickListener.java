/*
 * Click handler that closes the exam screen by calling finish() on it.
 */
package com.milador.pages;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final ExamPlace examPlace;

	FinishClickListener(ExamPlace examPlace) {
		this.examPlace = examPlace;
	}

	@Override
	public void onClick(View v) {
		examPlace.finish();
	}
}
