/*
 * Registers UmpPlugin as a provider under /Plugin_Ad_Ump/Ump in the group map ARouter hands to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.ump.UmpPlugin;

import java.util.Map;

public class ARouter$$Group$$Plugin_Ad_Ump implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A second put with the same key would replace this entry, since the map holds one meta per
    // key.
    atlas.put("/Plugin_Ad_Ump/Ump", RouteMeta.build(RouteType.PROVIDER, UmpPlugin.class, "/plugin_ad_ump/ump", "plugin_ad_ump", null, -1, Integer.MIN_VALUE));
  }
}
