/*
 * Adds two entries that use different groups. RecBoxUtil goes under IARouteBaseProvider in group
 * Plugin_RecBox, and WorldPlugin goes under IWorld in group Plugin_World.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralbetec.jalnoren.world.util.RecBoxUtil;

import app.world.WorldPlugin;

import java.util.Map;

public class ARouter$$Providers$$Plugin_World implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group Plugin_RecBox differs from this class's suffix; ARouter$$Root$$Plugin_World lists
    // that group too.
    providers.put("com.jalnoren.aroter.interfaces.IARouteBaseProvider", RouteMeta.build(RouteType.PROVIDER, RecBoxUtil.class, "/Plugin_RecBox/RecBox", "Plugin_RecBox", null, -1, -2147483648));
    // The IWorld key maps to WorldPlugin at /Plugin_World/World.
    providers.put("com.jalnoren.plugins.interfaces.IWorld", RouteMeta.build(RouteType.PROVIDER, WorldPlugin.class, "/Plugin_World/World", "Plugin_World", null, -1, -2147483648));
  }
}
