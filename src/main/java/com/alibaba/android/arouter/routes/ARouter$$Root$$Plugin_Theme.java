/*
 * Maps the group name Plugin_Theme to its route-group class in the root map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$Plugin_Theme implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is the group string that the Plugin_Theme provider entry uses.
    routes.put("Plugin_Theme", ARouter$$Group$$Plugin_Theme.class);
  }
}
