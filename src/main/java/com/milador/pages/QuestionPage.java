/*
 * Holder pairing a question's WebView with its 0-based pager position.
 */
package com.milador.pages;

import android.webkit.WebView;

class QuestionPage {
	
	final ExamPlace examPlace;

	QuestionPage(ExamPlace examPlace) {
		this.examPlace = examPlace;
	}

	public WebView webView;
	public int position;
}
