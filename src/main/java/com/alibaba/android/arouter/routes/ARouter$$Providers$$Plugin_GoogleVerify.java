/*
 * Puts GoogleVerifyProvider under the IARouteActivityLifecycle key, with group Plugin_GoogleVerify
 * and path /Plugin_GoogleVerify/Verify.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalnoren.plugin.googleverify.GoogleVerifyProvider;

import java.util.Map;

public class ARouter$$Providers$$Plugin_GoogleVerify implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path's last segment is Verify rather than GoogleVerify, so a path-based lookup must use
    // exactly this string.
    providers.put("com.jalnoren.aroter.interfaces.IARouteActivityLifecycle", RouteMeta.build(RouteType.PROVIDER, GoogleVerifyProvider.class, "/Plugin_GoogleVerify/Verify", "Plugin_GoogleVerify", null, -1, -2147483648));
  }
}
