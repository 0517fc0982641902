/*
 * Registers PluginCrash as an ARouter provider route: loadInto adds one entry to the atlas map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.crash.PluginCrash;

import java.util.Map;

public class ARouter$$Group$$Plugin_Crash implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Looked up by the capitalised key; the stored path and group are lowercase.
    atlas.put("/Plugin_Crash/Crash", RouteMeta.build(RouteType.PROVIDER, PluginCrash.class, "/plugin_crash/crash", "plugin_crash", null, -1, Integer.MIN_VALUE));
  }
}
