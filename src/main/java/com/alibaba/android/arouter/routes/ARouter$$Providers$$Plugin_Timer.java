/*
 * Registers TimerProvider under three keys, ITimer, IARouteActivityLifecycle and
 * IARouteHomePageShow, all with the same path /Plugin_Timer/Timer and group Plugin_Timer.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import timer.TimerProvider;

import java.util.Map;

public class ARouter$$Providers$$Plugin_Timer implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // ITimer is unique to this group among these files, while the lifecycle key below is also put
    // by several other groups.
    providers.put("com.jalnoren.plugins.interfaces.ITimer", RouteMeta.build(RouteType.PROVIDER, TimerProvider.class, "/Plugin_Timer/Timer", "Plugin_Timer", null, -1, -2147483648));
    providers.put("com.jalnoren.aroter.interfaces.IARouteActivityLifecycle", RouteMeta.build(RouteType.PROVIDER, TimerProvider.class, "/Plugin_Timer/Timer", "Plugin_Timer", null, -1, -2147483648));
    // IARouteHomePageShow is put only here, so TimerProvider is the sole entry for that key in
    // these files.
    providers.put("com.jalnoren.aroter.interfaces.IARouteHomePageShow", RouteMeta.build(RouteType.PROVIDER, TimerProvider.class, "/Plugin_Timer/Timer", "Plugin_Timer", null, -1, -2147483648));
  }
}
