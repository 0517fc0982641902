/*
 * Fills the Plugin_GameFix group map with one provider route that leads to GameFixProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.gamefix.GameFixProvider;

import java.util.Map;

public class ARouter$$Group$$Plugin_GameFix implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key /Plugin_GameFix/GameFix, path /plugin_gamefix/gamefix and group plugin_gamefix differ
    // only in case.
    atlas.put("/Plugin_GameFix/GameFix", RouteMeta.build(RouteType.PROVIDER, GameFixProvider.class, "/plugin_gamefix/gamefix", "plugin_gamefix", null, -1, Integer.MIN_VALUE));
  }
}
