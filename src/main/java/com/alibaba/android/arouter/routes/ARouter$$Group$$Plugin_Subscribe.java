/*
 * Registers the Plugin_Subscribe group's one provider route to PluginSubscribe, with key, path and
 * group in the same mixed case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.subscribe.PluginSubscribe;

import java.util.Map;

/**
 * The subscribe plugin's path (SubscribePao: the remove-ads offer, the subscribe page).
 */
public class ARouter$$Group$$Plugin_Subscribe implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No parameter map and priority -1, the same two values that every route table here passes.
    atlas.put("/Plugin_Subscribe/Subscribe", RouteMeta.build(RouteType.PROVIDER, PluginSubscribe.class, "/Plugin_Subscribe/Subscribe", "Plugin_Subscribe", null, -1, -2147483648));
  }
}
