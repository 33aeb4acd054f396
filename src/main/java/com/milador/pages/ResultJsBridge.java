/*
 * JavaScript bridge for the result page: it returns the exam's result, read through the Question
 * model, as a string, and can switch to the exam screen in answer-review mode.
 */
package com.milador.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.milador.database.model.Question;

public class ResultJsBridge {

	private Context context;
	public WebView webView;
	final ExamResult examResult;

	public ResultJsBridge(ExamResult examResult, Context context, WebView webView) {
		this.examResult = examResult;
		this.webView = webView;
		this.context = context;
	}

	@JavascriptInterface
	public String get_result_object() {
		Question question = new Question();
		return question.get_exam_result(examResult.examId).toString();
	}

	@JavascriptInterface
	public void view_answers() {
		examResult.trackEventName("View answer pressed from webview");
		// Reopens the exam screen with the same exam_id and review set to "answers", then finishes
		// the result screen so it is not left behind it.
		Intent intent = new Intent(context, ExamPlace.class);
		Bundle extras = new Bundle();
		extras.putString("exam_id", examResult.examId);
		extras.putString("review", "answers");
		intent.putExtras(extras);
		context.startActivity(intent);
		examResult.finish();
	}

}
