package com.jalnoren.world.business.base.module.webview;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Description:WebView 行为监听（标题、文件选择等）。
 */
public interface IWebViewChromeClient {

    /**
     * 接收标题回调
     * @param title 标题
     */
    void onReceivedTitle(String title);

    /**
     *  显示文件选择器
     * @param filePathCallback      文件路径回调
     * @param fileChooserParams     文件选择参数
     */
    void onShowFileChooser(ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

}
