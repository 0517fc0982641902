/*
 * Loads one provider route for the Plugin_SydeTix group, sending /Plugin_SydeTix/Subscribe to
 * SubscribePlugin.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import sydetix.SubscribePlugin;

public class ARouter$$Group$$Plugin_SydeTix implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Here the final segment is Subscribe, not SydeTix, and the meta stores it as
    // /plugin_sydetix/subscribe.
    atlas.put("/Plugin_SydeTix/Subscribe", RouteMeta.build(RouteType.PROVIDER, SubscribePlugin.class, "/plugin_sydetix/subscribe", "plugin_sydetix", null, -1, Integer.MIN_VALUE));
  }
}
