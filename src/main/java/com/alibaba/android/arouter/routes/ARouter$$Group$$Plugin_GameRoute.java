/*
 * Registers the Plugin_GameRoute group's one provider route, which leads to PluginGameRoute.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.gameroute.PluginGameRoute;

import java.util.Map;

public class ARouter$$Group$$Plugin_GameRoute implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed case, while the path and group stored in the RouteMeta are in
    // lower case.
    atlas.put("/Plugin_GameRoute/GameRoute", RouteMeta.build(RouteType.PROVIDER, PluginGameRoute.class, "/plugin_gameroute/gameroute", "plugin_gameroute", null, -1, Integer.MIN_VALUE));
  }
}
