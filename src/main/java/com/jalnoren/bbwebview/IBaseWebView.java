package com.jalnoren.bbwebview;

import android.net.Uri;
import android.view.View;

/**
 * A web view the web screens use without knowing its engine (DefaultWebView wraps the platform
 * WebView): loading, back navigation, the JS bridge, file upload and the listeners below.
 */
public interface IBaseWebView {

    View getWebView();

    void loadUrl(String url);

    void addJavascriptInterface(Object object, String name);

    void destroy();

    boolean webViewCanGoBack();

    void webViewGoBack();

    /** Hands the files the user picked to the page's file chooser (null for none). */
    void upload(Uri[] uris);

    void cancelUpload();

    void setBBDownloadLintener(IWebViewDownloadListener listener);

    void setBBWebChromeClient(IWebViewChromClient chromeClient);

    void setBBWebViewClient(IWebViewClient webViewClient);
}
