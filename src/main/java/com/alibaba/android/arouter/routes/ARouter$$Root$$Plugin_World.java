/*
 * Adds three group names to the root map, Plugin_RecBox, Plugin_World and kids, each pointing at
 * its own route-group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$Plugin_World implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Plugin_RecBox", ARouter$$Group$$Plugin_RecBox.class);
    routes.put("Plugin_World", ARouter$$Group$$Plugin_World.class);
    // The kids group has no provider entry in these files, so only its route group is listed here.
    routes.put("kids", ARouter$$Group$$kids.class);
  }
}
