package com.jalnoren.world.business.base.module.webview;

import android.webkit.WebView;

/**
 * Description:WebView 相关能力（下载监听、JS 桥接）。
 */
public interface IWebView {

    /**
     * 设置下载监听器
     * @param iWebViewDownloadListener 下载监听器对象
     */
    void setBBDownloadListener(IWebViewDownloadListener iWebViewDownloadListener);

    /**
     * 设置 WebChromeClient
     *
     * @param iWebViewChromeClient WebChromeClient 实例对象
     */
    void setBBWebChromeClient(IWebViewChromeClient iWebViewChromeClient);

    /**
     * 设置 WebViewClient
     * @param iWebViewClient WebViewClient 实例对象
     */
    void setBBWebViewClient(IWebViewClient iWebViewClient);

    /**
     * 添加 JS 桥接对象
     * @param object    桥接对象
     * @param name      桥接对象名
     */
    void addJavascriptInterface(Object object, String name);

    /**
     * 获取 WebView 对象
     * @return  WebView 实例对象
     */
    WebView getWebView();

    /**
     * WebView 是否可以后退
     * @return  是否可以后退
     */
    boolean canGoBack();

    /**
     * 销毁 WebView
     */
    void destroy();
}
