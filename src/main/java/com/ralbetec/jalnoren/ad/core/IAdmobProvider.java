package com.ralbetec.jalnoren.ad.core;

import android.webkit.WebView;

/**
 * Implemented by the AdMob provider.
 */
public interface IAdmobProvider {
    void registerWebView(WebView webView);

    String getSDKVersionDesc();
}
