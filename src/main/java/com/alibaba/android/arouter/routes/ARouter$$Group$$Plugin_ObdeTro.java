package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import obdetro.ObdeTroPlugin;

public class ARouter$$Group$$Plugin_ObdeTro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key's final segment ObdeTro becomes obdetro in the stored path, so lookups by map
    // key need the original case.
    atlas.put("/Plugin_ObdeTro/ObdeTro", RouteMeta.build(RouteType.PROVIDER, ObdeTroPlugin.class, "/plugin_obdetro/obdetro", "plugin_obdetro", null, -1, Integer.MIN_VALUE));
  }
}
