package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.bbwebview.IBaseWebView;

/** Web module (/Plugin_WebView/WebView): the app's browser screen and the YouTube player page. */
public interface IWebView extends IARouteBaseProvider {

    enum WebType {
        Normal, Youtube
    }

    /** The web view a screen embeds. */
    IBaseWebView createBaseWebView(Context context, WebType webType);

    void openPbcBrowser(String url, boolean showTitle);

    void openPbcBrowser(String url, String title, boolean showTitle);

    void openPbcBrowser(String url, String title, boolean showTitle, boolean portrait);

    /** Opens a web link; answers the link handled, "" for none. */
    String openWebViewProtocol(String url);

    void openYoutube(String url, boolean adEnable);

    void showInterstitialAd();
}
