/*
 * Keeps link navigation inside the rules WebView: each URL the page tries to open is loaded in the
 * same view, and returning true stops the system from handling it elsewhere.
 */
package com.milador;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RulesWebViewClient extends WebViewClient {
    final CompetitiveExamClickListener listener;

    RulesWebViewClient(CompetitiveExamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
