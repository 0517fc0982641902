package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.adbase.PluginAdBase;

import java.util.Map;

/**
 * Route group of the ads plugin (the table ARouter makes for PluginAdBase's @Route, not in the tree).
 */
public class ARouter$$Group$$Plugin_Ad_Base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Plugin_Ad_Base/AdBaseManager", RouteMeta.build(RouteType.PROVIDER, PluginAdBase.class, "/Plugin_Ad_Base/AdBaseManager", "Plugin_Ad_Base", null, -1, Integer.MIN_VALUE));
  }
}
