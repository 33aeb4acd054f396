/*
 * Bridge object for a WebView in the Coupons activity. Only methods marked @JavascriptInterface
 * can be called from page script once the object is registered on a WebView. go_to_premium opens
 * UpgradeToPremium and then finishes Coupons.
 */
package com.milador;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class PremiumJsBridge {
    public WebView webView;
    private Context context;
    final Coupons activity;

    public PremiumJsBridge(Coupons activity, Context context, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public void go_to_premium() {
        Intent upgradeToPremiumIntent = new Intent(this.context, UpgradeToPremium.class);
        activity.startActivity(upgradeToPremiumIntent);
        // Finishing Coupons removes it from the back stack, so Back from the upgrade screen does
        // not return to it.
        activity.finish();
    }
}
