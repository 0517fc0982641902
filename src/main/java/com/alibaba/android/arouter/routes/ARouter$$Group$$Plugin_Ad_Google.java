package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.ad.google.PluginAdGoogle;

import java.util.Map;

/**
 * The Google ad plugin's path (AdGooglePao: a house-ad reward page's web view registered with the ad SDK).
 */
public class ARouter$$Group$$Plugin_Ad_Google implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Plugin_Ad_Google/Google", RouteMeta.build(RouteType.PROVIDER, PluginAdGoogle.class, "/Plugin_Ad_Google/Google", "Plugin_Ad_Google", null, -1, -2147483648));
  }
}
