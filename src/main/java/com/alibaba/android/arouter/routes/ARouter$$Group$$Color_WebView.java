package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.jalnoren.plugin.webview.PluginWebView;

/**
 * The colour part's web plugin (WebViewManager: its settings pages, links and route table): grafted, it is the host's.
 */
public class ARouter$$Group$$Color_WebView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Color_WebView/WebView", RouteMeta.build(RouteType.PROVIDER, PluginWebView.class, "/Color_WebView/WebView", "Color_WebView", null, -1, -2147483648));
  }
}
