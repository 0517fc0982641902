/*
 * Puts a single provider route into the given map, linking /Plugin_Aiolos/Aiolos to AiolosProvider
 * for the Plugin_Aiolos group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.aiolos.AiolosProvider;

import java.util.Map;

public class ARouter$$Group$$Plugin_Aiolos implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority is -1 and the extra field is Integer.MIN_VALUE, the same pair every route in these
    // group classes uses.
    atlas.put("/Plugin_Aiolos/Aiolos", RouteMeta.build(RouteType.PROVIDER, AiolosProvider.class, "/plugin_aiolos/aiolos", "plugin_aiolos", null, -1, Integer.MIN_VALUE));
  }
}
