package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.ump.UmpPlugin;

import java.util.Map;

/**
 * The colour part's consent path (UmpPao, its settings page's privacy row): the host's consent plugin.
 */
public class ARouter$$Group$$Color_Ad_Ump implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Color_Ad_Ump/Ump", RouteMeta.build(RouteType.PROVIDER, UmpPlugin.class, "/Color_Ad_Ump/Ump", "Color_Ad_Ump", null, -1, -2147483648));
  }
}
