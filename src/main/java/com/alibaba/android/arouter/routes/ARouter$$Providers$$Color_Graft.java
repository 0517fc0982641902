/*
 * Maps the ISubscribe interface name to its provider, so that provider can be looked up by type as
 * well as by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import com.jalnoren.color.graft.api.PluginGraftSubscribe;

public class ARouter$$Providers$$Color_Graft implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Only Subscribe has an entry here; this table gives none for the Color_Graft group's Account
    // route.
    providers.put("com.jalnoren.service.coloring.api.pay.ISubscribe", RouteMeta.build(RouteType.PROVIDER, PluginGraftSubscribe.class, "/Color_Graft/Subscribe", "Color_Graft", null, -1, -2147483648));
  }
}
