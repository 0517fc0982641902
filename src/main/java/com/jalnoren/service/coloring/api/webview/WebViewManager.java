/*
 * Lazily fetches the IWebView provider registered at "/Color_WebView/WebView" from
 * ARouteModuleManager and caches it statically, re-checking under the class lock so concurrent
 * first callers don't repeat a successful lookup.
 */
package com.jalnoren.service.coloring.api.webview;

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;

public class WebViewManager {
    public static IWebView webView;

    public static IWebView getWebView() {
        if (webView == null) {
            synchronized (WebViewManager.class) {
                if (webView == null) {
                    webView = (IWebView) ARouteModuleManager.getInstance().getProvider("/Color_WebView/WebView");
                }
            }
        }
        return webView;
    }
}
