/*
 * Registers the Plugin_WebView group's provider route to PluginWebView, the same class that the
 * Color_WebView group maps under its own path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.webview.PluginWebView;

import java.util.Map;

public class ARouter$$Group$$Plugin_WebView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the mixed case; the stored path and group are in lower case.
    atlas.put("/Plugin_WebView/WebView", RouteMeta.build(RouteType.PROVIDER, PluginWebView.class, "/plugin_webview/webview", "plugin_webview", null, -1, Integer.MIN_VALUE));
  }
}
