/*
 * Turns remote debugging of WebView contents on or off for the whole app, following
 * NewsLog.debugEnabled.
 */
package com.cmcm.onews.ui.webView;

import android.webkit.WebView;

import com.cmcm.onews.sdk.NewsLog;

/**
 * WebView setup done once in the main process before any WebView is created.
 */
public class WebViewHelper {

    public static void prepare() {
        // This is a static, app-wide switch, which is why it runs once rather than per WebView.
        WebView.setWebContentsDebuggingEnabled(NewsLog.debugEnabled);
    }
}
