/*
 * Callbacks a WebView wrapper reports to: page start and load, completion, load errors, and
 * whether a URL load should be overridden.
 */
package com.jalnoren.world.business.base.module.webview;

/**
 * Description:WebView事件监听
 */
public interface IWebViewClient {

    void onPageStarted(IWebView webView, String url);

    void onPageLoad(String url);

    void onLoadComplete();

    void onReceivedError(int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoading(IWebView webView, String url);

}
