/*
 * Registers GoogleUpdatePlugin under three interface-name keys, IJalnorenUpdate,
 * IARouteActivityLifecycle and IARouteActivityResult, each pointing at the same class, path
 * /Plugin_GoogleUpdate/GoogleUpdate and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import app.update.GoogleUpdatePlugin;

public class ARouter$$Providers$$Plugin_GoogleUpdate implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This is the only key here that no other group in these files also puts.
    providers.put("com.jalnoren.plugins.interfaces.IJalnorenUpdate", RouteMeta.build(RouteType.PROVIDER, GoogleUpdatePlugin.class, "/Plugin_GoogleUpdate/GoogleUpdate", "Plugin_GoogleUpdate", null, -1, -2147483648));
    // The lifecycle and activity-result keys build separate RouteMeta objects with equal fields,
    // and Map.put keeps only the last value per key.
    providers.put("com.jalnoren.aroter.interfaces.IARouteActivityLifecycle", RouteMeta.build(RouteType.PROVIDER, GoogleUpdatePlugin.class, "/Plugin_GoogleUpdate/GoogleUpdate", "Plugin_GoogleUpdate", null, -1, -2147483648));
    providers.put("com.jalnoren.aroter.interfaces.IARouteActivityResult", RouteMeta.build(RouteType.PROVIDER, GoogleUpdatePlugin.class, "/Plugin_GoogleUpdate/GoogleUpdate", "Plugin_GoogleUpdate", null, -1, -2147483648));
  }
}
