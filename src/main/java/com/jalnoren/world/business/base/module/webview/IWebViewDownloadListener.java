package com.jalnoren.world.business.base.module.webview;

/**
 * Description:WebView 下载监听。
 */
public interface IWebViewDownloadListener {

    /**
     * 开始下载
     * @param url 下载链接
     */
    void onDownloadStart(String url);
}
