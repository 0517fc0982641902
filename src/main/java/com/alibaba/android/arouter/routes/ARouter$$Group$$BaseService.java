/*
 * Adds one provider route to the map ARouter passes in for the BaseService group, pointing at
 * PluginBase.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.base.PluginBase;

import java.util.Map;

public class ARouter$$Group$$BaseService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case, while the stored path and group are lower-cased.
    atlas.put("/BaseService/Base", RouteMeta.build(RouteType.PROVIDER, PluginBase.class, "/baseservice/base", "baseservice", null, -1, Integer.MIN_VALUE));
  }
}
