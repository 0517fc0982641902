/*
 * Registers WorldParentCenterProvider under two keys, IParentCenter and IARouteBaseProvider, both
 * with path /Plugin_WorldParentCenter/WorldParentCenter and group Plugin_WorldParentCenter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import app.plugin.parentcenter.WorldParentCenterProvider;

import java.util.Map;

public class ARouter$$Providers$$Plugin_WorldParentCenter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // IParentCenter is put only here among these files.
    providers.put("com.jalnoren.plugins.interfaces.IParentCenter", RouteMeta.build(RouteType.PROVIDER, WorldParentCenterProvider.class, "/Plugin_WorldParentCenter/WorldParentCenter", "Plugin_WorldParentCenter", null, -1, -2147483648));
    // IARouteBaseProvider is also put by Aiolos, SydeTix and World, so in one shared map only the
    // last loadInto's entry for it remains.
    providers.put("com.jalnoren.aroter.interfaces.IARouteBaseProvider", RouteMeta.build(RouteType.PROVIDER, WorldParentCenterProvider.class, "/Plugin_WorldParentCenter/WorldParentCenter", "Plugin_WorldParentCenter", null, -1, -2147483648));
  }
}
