package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.jalnoren.plugin.aiolos.AiolosProvider;

/**
 * The colour part's Aiolos module (ColoringGraftManager's agree init, its pages' lifecycle): the host's Aiolos plugin.
 */
public class ARouter$$Group$$Color_Aiolos implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Color_Aiolos/Aiolos", RouteMeta.build(RouteType.PROVIDER, AiolosProvider.class, "/Color_Aiolos/Aiolos", "Color_Aiolos", null, -1, -2147483648));
  }
}
