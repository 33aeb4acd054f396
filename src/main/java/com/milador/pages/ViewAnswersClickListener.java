/*
 * Click handler that opens answer review by calling view_answers() on the result screen.
 */
package com.milador.pages;

import android.view.View;

class ViewAnswersClickListener implements View.OnClickListener {
	
	final ExamResult examResult;

	ViewAnswersClickListener(ExamResult examResult) {
		this.examResult = examResult;
	}

	@Override
	public void onClick(View view) {
		examResult.view_answers();
	}
}
