/*
 * Registers the Color_Color group's single provider route, mapping /Color_Color/Color to
 * PluginColor; the stored path and group keep the same mixed case as the map key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.ralbetec.jalnoren.color.PluginColor;

public class ARouter$$Group$$Color_Color implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Color_Color/Color", RouteMeta.build(RouteType.PROVIDER, PluginColor.class, "/Color_Color/Color", "Color_Color", null, -1, -2147483648));
  }
}
