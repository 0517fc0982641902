package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import sydetix.SubscribePlugin;

public class ARouter$$Providers$$Plugin_SydeTix implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path ends in Subscribe, not SydeTix; only the first segment has to equal the
    // group.
    providers.put("com.jalnoren.aroter.interfaces.IARouteBaseProvider", RouteMeta.build(RouteType.PROVIDER, SubscribePlugin.class, "/Plugin_SydeTix/Subscribe", "Plugin_SydeTix", null, -1, -2147483648));
  }
}
