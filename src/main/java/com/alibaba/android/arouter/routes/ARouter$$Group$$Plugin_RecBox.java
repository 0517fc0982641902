/*
 * Registers RecBoxUtil as a provider for the Plugin_RecBox group by adding one route to the map
 * given to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.world.util.RecBoxUtil;

import java.util.Map;

public class ARouter$$Group$$Plugin_RecBox implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored group plugin_recbox is the lower-cased first key segment.
    atlas.put("/Plugin_RecBox/RecBox", RouteMeta.build(RouteType.PROVIDER, RecBoxUtil.class, "/plugin_recbox/recbox", "plugin_recbox", null, -1, Integer.MIN_VALUE));
  }
}
