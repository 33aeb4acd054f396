/*
 * Click handler that calls retakeExam() on the result screen for each tap.
 */
package com.milador.pages;

import android.view.View;

class ExamResultClickListener implements View.OnClickListener {
	
	final ExamResult examResult;

	ExamResultClickListener(ExamResult examResult) {
		this.examResult = examResult;
	}

	@Override
	public void onClick(View view) {
		examResult.retakeExam();
	}
}
