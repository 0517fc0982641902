/*
 * Registers TimerProvider as the provider for /Plugin_Timer/Timer when ARouter fills this group's
 * route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import timer.TimerProvider;

import java.util.Map;

public class ARouter$$Group$$Plugin_Timer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The meta carries no parameter types, priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/Plugin_Timer/Timer", RouteMeta.build(RouteType.PROVIDER, TimerProvider.class, "/plugin_timer/timer", "plugin_timer", null, -1, Integer.MIN_VALUE));
  }
}
