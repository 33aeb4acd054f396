/*
 * Keeps link navigation inside the WebView: each URL is loaded there and true is returned to stop
 * default handling.
 */
package com.milador.pages;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
	
	final ExamPlace examPlace;
	LinkWebViewClient(ExamPlace examPlace) {
		this.examPlace = examPlace;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
