/*
 * Holds the fragment, context and web view behind the object that the settings WebView exposes to
 * page scripts.
 */
package com.milador;

import android.content.Context;
import android.webkit.WebView;

public class SettingsJsInterface {
    final SettingsFragment fragment;
    private Context context;
    public WebView webView;

    public SettingsJsInterface(SettingsFragment fragment, Context context, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
        this.context = context;
    }
}
