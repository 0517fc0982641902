/*
 * Lets ARouter find a provider by the interface it implements: the key is the IColorMain interface
 * name, not a path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import com.ralbetec.jalnoren.color.PluginColor;

public class ARouter$$Providers$$Color_Color implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path and group match the Color_Color group table, so lookup by type and lookup by path name
    // the same PluginColor destination.
    providers.put("com.jalnoren.service.coloring.api.color.IColorMain", RouteMeta.build(RouteType.PROVIDER, PluginColor.class, "/Color_Color/Color", "Color_Color", null, -1, -2147483648));
  }
}
