/*
 * Registers PluginSharjah as an ARouter provider route by putting one entry into the atlas map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.analytics.sharjah.PluginSharjah;

import java.util.Map;

public class ARouter$$Group$$Plugin_Sharjah implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Stored path and group are lowercase while the key is capitalised; no parameter types,
    // priority -1.
    atlas.put("/Plugin_Sharjah/Sharjah", RouteMeta.build(RouteType.PROVIDER, PluginSharjah.class, "/plugin_sharjah/sharjah", "plugin_sharjah", null, -1, Integer.MIN_VALUE));
  }
}
