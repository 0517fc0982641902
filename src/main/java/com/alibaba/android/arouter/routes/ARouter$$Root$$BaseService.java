/*
 * Fills the root map with two group names, each tied to the class that loads that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$BaseService implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("BaseService", ARouter$$Group$$BaseService.class);
    // Only class references are stored, so a group's routes load when that class is used, not
    // here.
    routes.put("Plugin_Firebase_Developer_Config", ARouter$$Group$$Plugin_Firebase_Developer_Config.class);
  }
}
