/*
 * Click handler that forwards every tap to the result screen's go_to_dashboard().
 */
package com.milador.pages;

import android.view.View;

class DashboardClickListener implements View.OnClickListener {

	final ExamResult examResult;
	
	DashboardClickListener(ExamResult examResult) {
		this.examResult = examResult;
	}
	
	@Override
	public void onClick(View v) {
		examResult.go_to_dashboard();
	}
}
