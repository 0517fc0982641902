/*
 * Maps the ITheme interface name to ThemePluginImpl, with path /Plugin_Theme/Theme and group
 * Plugin_Theme.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import app.theme.ThemePluginImpl;

import java.util.Map;

public class ARouter$$Providers$$Plugin_Theme implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group string here equals the group name that ARouter$$Root$$Plugin_Theme puts into the
    // root map.
    providers.put("com.jalnoren.plugins.interfaces.ITheme", RouteMeta.build(RouteType.PROVIDER, ThemePluginImpl.class, "/Plugin_Theme/Theme", "Plugin_Theme", null, -1, -2147483648));
  }
}
