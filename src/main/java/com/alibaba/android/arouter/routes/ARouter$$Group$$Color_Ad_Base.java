package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.adbase.PluginAdBase;

import java.util.Map;

/**
 * The colour part's ad path (AdBasePao): the host's ad plugin, which also takes the colour IAdBase.
 */
public class ARouter$$Group$$Color_Ad_Base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Color_Ad_Base/AdBaseManager", RouteMeta.build(RouteType.PROVIDER, PluginAdBase.class, "/Color_Ad_Base/AdBaseManager", "Color_Ad_Base", null, -1, -2147483648));
  }
}
