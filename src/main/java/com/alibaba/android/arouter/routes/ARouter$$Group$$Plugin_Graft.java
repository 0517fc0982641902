package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.graft.PluginGraft;

import java.util.Map;

/** The graft plugin's table, as its @Route annotation names it (GraftPao asks /Plugin_Graft/Graft). */
public class ARouter$$Group$$Plugin_Graft implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Plugin_Graft/Graft", RouteMeta.build(RouteType.PROVIDER, PluginGraft.class, "/plugin_graft/graft", "plugin_graft", null, -1, Integer.MIN_VALUE));
  }
}
