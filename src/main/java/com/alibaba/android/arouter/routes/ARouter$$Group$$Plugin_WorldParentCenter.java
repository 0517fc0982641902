/*
 * Registers WorldParentCenterProvider as the single provider in the Plugin_WorldParentCenter group
 * by putting one route meta into the given map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.plugin.parentcenter.WorldParentCenterProvider;

import java.util.Map;

public class ARouter$$Group$$Plugin_WorldParentCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both key segments repeat the group suffix, and the meta stores them lower-cased as
    // /plugin_worldparentcenter/worldparentcenter.
    atlas.put("/Plugin_WorldParentCenter/WorldParentCenter", RouteMeta.build(RouteType.PROVIDER, WorldParentCenterProvider.class, "/plugin_worldparentcenter/worldparentcenter", "plugin_worldparentcenter", null, -1, Integer.MIN_VALUE));
  }
}
