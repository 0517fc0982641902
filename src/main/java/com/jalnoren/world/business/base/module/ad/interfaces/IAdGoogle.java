/*
 * Plugin contract with one operation: registering an Android WebView with the implementation.
 */
package com.jalnoren.world.business.base.module.ad.interfaces;

import android.webkit.WebView;

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;

public interface IAdGoogle extends IPlugin {

    void registerWebView(WebView webView);
}
