/*
 * Shows a bundled HTML page in a WebView with JavaScript enabled. A SettingsJsInterface object is
 * exposed to the page's scripts under the name "Android".
 */
package com.milador;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.milador.classes.AppUtils;
import com.milador.milador.R;

public class SettingsFragment extends Fragment {

    public Activity activity;
    private WebView webView;
    private AppUtils helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_settings, container, false);
        // helper is built from the public activity field, which has to be assigned before the view
        // is created.
        helper = new AppUtils(this.activity);
        webView = (WebView) v.findViewById(R.id.dashboard_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes every load skip the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
            // On API 11 and above the WebView draws in a software layer instead of using hardware
            // acceleration.
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        // Page scripts reach this object as window.Android; on API 17 and above only methods
        // annotated with @JavascriptInterface are callable.
        webView.addJavascriptInterface(new SettingsJsInterface(this, activity, webView), "Android");
        webView.loadUrl("file:///android_asset/ma_html/setup.html");
        return v;
    }
}
