/*
 * Maps the IWebView interface name to PluginWebView, with path /Plugin_WebView/WebView and group
 * Plugin_WebView.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalnoren.plugin.webview.PluginWebView;

import java.util.Map;

public class ARouter$$Providers$$Plugin_WebView implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key string and the group string must stay in step with the interface and route names
    // they refer to.
    providers.put("com.jalnoren.plugins.interfaces.IWebView", RouteMeta.build(RouteType.PROVIDER, PluginWebView.class, "/Plugin_WebView/WebView", "Plugin_WebView", null, -1, -2147483648));
  }
}
