/*
 * Registers PluginAdBase under two interface names, IAdBase and IARouteBaseProvider, both pointing
 * to path /Plugin_Ad_Base/AdBaseManager in group Plugin_Ad_Base.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalnoren.plugin.adbase.PluginAdBase;

import java.util.Map;

public class ARouter$$Providers$$Plugin_Ad_Base implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.jalnoren.plugins.interfaces.IAdBase", RouteMeta.build(RouteType.PROVIDER, PluginAdBase.class, "/Plugin_Ad_Base/AdBaseManager", "Plugin_Ad_Base", null, -1, Integer.MIN_VALUE));
    // This second put uses the same class and path as the first, so both interface lookups reach
    // one route.
    providers.put("com.jalnoren.aroter.interfaces.IARouteBaseProvider", RouteMeta.build(RouteType.PROVIDER, PluginAdBase.class, "/Plugin_Ad_Base/AdBaseManager", "Plugin_Ad_Base", null, -1, Integer.MIN_VALUE));
  }
}
