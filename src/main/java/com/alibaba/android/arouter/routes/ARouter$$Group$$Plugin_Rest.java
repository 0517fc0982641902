/*
 * Adds the Plugin_Rest group's one provider route, which resolves /Plugin_Rest/Rest to TelraVel.
 */
package com.alibaba.android.arouter.routes;

import app.telravel.TelraVel;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$Plugin_Rest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The destination class comes from the app.telravel package even though the group is named
    // Rest.
    atlas.put("/Plugin_Rest/Rest", RouteMeta.build(RouteType.PROVIDER, TelraVel.class, "/plugin_rest/rest", "plugin_rest", null, -1, Integer.MIN_VALUE));
  }
}
