/*
 * UI-thread step after an answer is chosen: it advances the exam and mirrors the answer on the
 * answer sheet.
 */
package com.milador.pages;

import org.json.JSONObject;

class SetAnswerRunnable implements Runnable {
	
	final ExamJsBridge bridge;
	final int questionNo;
	final String answer;
	
	SetAnswerRunnable(ExamJsBridge bridge, int question_no, String selected) {
		this.bridge = bridge;
		this.questionNo = question_no;
		this.answer = selected;
	}

	@Override
	public void run() {
		try {
			bridge.examPlace.navigate_next(null);
			JSONObject obj = new JSONObject();
			obj.put("question_no", questionNo);
			obj.put("selected", answer);
			
			// For question 4 with "B" this runs
			// javascript:set_answer({"question_no":4,"selected":"B"}).
			bridge.examPlace.answerSheetView.loadUrl("javascript:set_answer(" + obj.toString() + ")");
		} catch (Exception e) {	}
	}
}
