package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.jalnoren.color.graft.api.PluginGraftSubscribe;

public class ARouter$$Group$$Color_Graft implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Color_Graft/Subscribe", RouteMeta.build(RouteType.PROVIDER, PluginGraftSubscribe.class, "/Color_Graft/Subscribe", "Color_Graft", null, -1, -2147483648));
  }
}
