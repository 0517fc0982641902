/*
 * Maps the IObdeTro interface name to ObdeTroPlugin, with path /Plugin_ObdeTro/ObdeTro and group
 * Plugin_ObdeTro.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import obdetro.ObdeTroPlugin;

public class ARouter$$Providers$$Plugin_ObdeTro implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key sits in a rate subpackage, unlike the other plugin interface keys, so it must match
    // that full dotted name.
    providers.put("com.jalnoren.plugins.interfaces.rate.IObdeTro", RouteMeta.build(RouteType.PROVIDER, ObdeTroPlugin.class, "/Plugin_ObdeTro/ObdeTro", "Plugin_ObdeTro", null, -1, -2147483648));
  }
}
