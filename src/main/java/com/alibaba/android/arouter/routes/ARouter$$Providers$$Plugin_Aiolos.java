/*
 * Registers AiolosProvider in the provider map under two interface-name keys, so a lookup by
 * either name finds the same class, path and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalnoren.plugin.aiolos.AiolosProvider;

import java.util.Map;

public class ARouter$$Providers$$Plugin_Aiolos implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Map.put replaces any earlier value for a key, so if several groups fill one map, the last
    // loadInto to put this shared key wins.
    providers.put("com.jalnoren.aroter.interfaces.IARouteBaseProvider", RouteMeta.build(RouteType.PROVIDER, AiolosProvider.class, "/Plugin_Aiolos/Aiolos", "Plugin_Aiolos", null, -1, -2147483648));
    providers.put("com.jalnoren.aroter.interfaces.IARouteActivityLifecycle", RouteMeta.build(RouteType.PROVIDER, AiolosProvider.class, "/Plugin_Aiolos/Aiolos", "Plugin_Aiolos", null, -1, -2147483648));
  }
}
