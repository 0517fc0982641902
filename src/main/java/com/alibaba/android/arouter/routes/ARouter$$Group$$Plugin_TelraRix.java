package com.alibaba.android.arouter.routes;

import telrarix.TelraRixPlugin;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$Plugin_TelraRix implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The entry goes in under the mixed-case key, and the meta's own path and group repeat it
    // lower-cased, for example plugin_telrarix.
    atlas.put("/Plugin_TelraRix/TelraRix", RouteMeta.build(RouteType.PROVIDER, TelraRixPlugin.class, "/plugin_telrarix/telrarix", "plugin_telrarix", null, -1, Integer.MIN_VALUE));
  }
}
