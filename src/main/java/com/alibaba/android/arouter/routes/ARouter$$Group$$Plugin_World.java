/*
 * Fills the Plugin_World group map with one provider route that resolves /Plugin_World/World to
 * WorldPlugin.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.world.WorldPlugin;

import java.util.Map;

public class ARouter$$Group$$Plugin_World implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Path and group in the meta are lower-cased copies of the key's parts.
    atlas.put("/Plugin_World/World", RouteMeta.build(RouteType.PROVIDER, WorldPlugin.class, "/plugin_world/world", "plugin_world", null, -1, Integer.MIN_VALUE));
  }
}
