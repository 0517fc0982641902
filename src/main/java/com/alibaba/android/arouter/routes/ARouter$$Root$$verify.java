/*
 * Maps the group name verify to its route-group class in the root map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$verify implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This key must equal the group string verify used by the IVerifyForm provider entry.
    routes.put("verify", ARouter$$Group$$verify.class);
  }
}
