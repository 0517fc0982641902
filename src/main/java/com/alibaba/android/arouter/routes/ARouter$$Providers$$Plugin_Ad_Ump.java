/*
 * Registers UmpPlugin as the provider for the IUmp interface, keyed by the interface's fully
 * qualified name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalnoren.plugin.ump.UmpPlugin;

import java.util.Map;

public class ARouter$$Providers$$Plugin_Ad_Ump implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The meta's path /Plugin_Ad_Ump/Ump matches, case included, the key used by the Plugin_Ad_Ump
    // group route.
    providers.put("com.jalnoren.plugins.interfaces.IUmp", RouteMeta.build(RouteType.PROVIDER, UmpPlugin.class, "/Plugin_Ad_Ump/Ump", "Plugin_Ad_Ump", null, -1, Integer.MIN_VALUE));
  }
}
