/*
 * Adds one provider route for the Plugin_GoogleUpdate group, mapping
 * /Plugin_GoogleUpdate/GoogleUpdate to GoogleUpdatePlugin in the given map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import app.update.GoogleUpdatePlugin;

public class ARouter$$Group$$Plugin_GoogleUpdate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Calling loadInto twice on one map just overwrites this key with a freshly built meta.
    atlas.put("/Plugin_GoogleUpdate/GoogleUpdate", RouteMeta.build(RouteType.PROVIDER, GoogleUpdatePlugin.class, "/plugin_googleupdate/googleupdate", "plugin_googleupdate", null, -1, Integer.MIN_VALUE));
  }
}
