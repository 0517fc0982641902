package com.jalnoren.utils;

import android.webkit.WebView;

/** Web view hardening shared by the app's web views. */
public class BaseWebViewUtil {

    /** Removes the JS objects old system web views expose to every page. */
    public static void fixVulnerabilitys(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
