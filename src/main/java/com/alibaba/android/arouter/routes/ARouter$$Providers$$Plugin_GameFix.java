/*
 * Puts GameFixProvider under the IARouteActivityLifecycle key only, at path
 * /Plugin_GameFix/GameFix in group Plugin_GameFix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalnoren.plugin.gamefix.GameFixProvider;

import java.util.Map;

public class ARouter$$Providers$$Plugin_GameFix implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Aiolos, GoogleUpdate, GoogleVerify, Rest and Timer put this same key, so in a shared map
    // only one of them stays.
    providers.put("com.jalnoren.aroter.interfaces.IARouteActivityLifecycle", RouteMeta.build(RouteType.PROVIDER, GameFixProvider.class, "/Plugin_GameFix/GameFix", "Plugin_GameFix", null, -1, -2147483648));
  }
}
