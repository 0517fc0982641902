package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import obdetro.ObdeTroPlugin;

/**
 * The colour part's rate path (RatePopup.openObdeTro): grafted, it is the host's Google review plugin.
 */
public class ARouter$$Group$$Color_ObdeTro implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Color_ObdeTro/ObdeTro", RouteMeta.build(RouteType.PROVIDER, ObdeTroPlugin.class, "/Color_ObdeTro/ObdeTro", "Color_ObdeTro", null, -1, -2147483648));
  }
}
