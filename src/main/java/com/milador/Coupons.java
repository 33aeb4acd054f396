/*
 * Loads the bundled coupons page into a WebView with JavaScript turned on. A PremiumJsBridge is
 * exposed to the page's script under the name "Android", so the page can call into the app.
 */
package com.milador;

import android.os.Bundle;
import android.webkit.WebView;

import com.milador.classes.BaseTrackedActivity;
import com.milador.milador.R;

/**
 * The coupons page (an asset); its button reaches PremiumJsBridge.go_to_premium.
 */
public class Coupons extends BaseTrackedActivity {

    @Override
    protected int getLayoutId() {
        // Reuses the settings tab layout because it holds the dashboard_webview looked up below.
        return R.layout.fragment_tab_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.dashboard_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PremiumJsBridge(this, this, webView), "Android");
        webView.loadUrl("file:///android_asset/ma_html/coupons.html");
    }
}
