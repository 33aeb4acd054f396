/*
 * Object exposed to the question pages' JavaScript, registered as "Android" by the pager adapter,
 * letting page scripts save answers, read exam data and drive the exam screen. Each read or write
 * goes through a new Question model, and results return to the script as strings via toString().
 * These methods run on the WebView's bridge thread, not the UI thread, so anything that touches
 * views is handed off as a Runnable rather than done inline.
 */
package com.milador.pages;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.milador.classes.AppUtils;
import com.milador.database.model.Question;

public class ExamJsBridge {
	private Context context;
	public WebView webView;
	final ExamPlace examPlace;
	
	public ExamJsBridge(ExamPlace examPlace, Context context, WebView webView) {
		this.examPlace = examPlace;
		this.webView = webView;
		this.context=context;
	}

	@JavascriptInterface
	public void set_answer(String exam_id, final int question_no, String attempted_time, final String selected) {
		// The choice is stored first; the answer sheet update and page advance are then posted so
		// they run on the main thread.
		new Question().set_selected(exam_id, question_no, attempted_time, selected);
		examPlace.answerSheetView.post(new SetAnswerRunnable(this, question_no, selected));
	}

	@JavascriptInterface
	public String get_selected_answers() {
		return new Question().get_selected_values(examPlace.examId).toString();
	}

	@JavascriptInterface
	public void jump_to_question(final int question_no) {
		examPlace.runOnUiThread(new JumpToQuestionRunnable(this, question_no));
	}

	@JavascriptInterface
	public void cancel_dialog() {
		examPlace.activeDialog.dismiss();
	}

	@JavascriptInterface
	public String get_home_path() {
		return new AppUtils(context).getStoragePath();
	}

	@JavascriptInterface
	public void show_toast(String message) {
		new AppUtils(context).showToast(message);
	}

	@JavascriptInterface
	public String get_question_object(String examId, int questionNo) {
		Question question = new Question();
		return question.get_question(examId, questionNo).toString();
	}

	@JavascriptInterface
	public String get_exam_stat() {
		return new Question().get_exam_stat(examPlace.examId).toString();
	}

	@JavascriptInterface
	public void submit_answers() {
		examPlace.openResultScreen();
	}
}
