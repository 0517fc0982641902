/*
 * An ARouter-registered Google ad plugin that passes each WebView to the ad platform strategy for
 * AdMob registration.
 */
package com.jalnoren.plugin.ad.google;

import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.world.business.base.module.ad.interfaces.IAdGoogle;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;

/**
 * ARouter instantiates this class when this path is navigated to.
 */
@Route(path = "/Plugin_Ad_Google/Google")
public class PluginAdGoogle implements IAdGoogle {

    @Override
    public void registerWebView(WebView webView) {
        BBAdPlatformStrategy.getAdmobRegisterWebView(webView);
    }
}
