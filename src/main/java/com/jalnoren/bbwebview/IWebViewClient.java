package com.jalnoren.bbwebview;

/** Page events of an IBaseWebView. */
public interface IWebViewClient {

    void onPageStarted(IBaseWebView view, String url);

    void onPageFinished(IBaseWebView view, String url);

    void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl);

    void onReceivedSslError(IBaseWebView view);

    /** True when the link was handled outside the page. */
    boolean shouldOverrideUrlLoading(IBaseWebView view, String url);
}
