/*
 * Registers GooglePayPlugin as the single provider in the Plugin_GooglePay group by putting its
 * route meta into the supplied map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.googlepay.GooglePayPlugin;

import java.util.Map;

public class ARouter$$Group$$Plugin_GooglePay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The meta records RouteType.PROVIDER and no parameter types, with path
    // /plugin_googlepay/googlepay.
    atlas.put("/Plugin_GooglePay/GooglePay", RouteMeta.build(RouteType.PROVIDER, GooglePayPlugin.class, "/plugin_googlepay/googlepay", "plugin_googlepay", null, -1, Integer.MIN_VALUE));
  }
}
