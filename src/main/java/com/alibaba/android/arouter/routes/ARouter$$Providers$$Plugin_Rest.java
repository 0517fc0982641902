package com.alibaba.android.arouter.routes;

import app.telravel.TelraVel;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$Plugin_Rest implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Only the activity lifecycle key is put, so TelraVel is reachable here solely through that
    // shared name.
    providers.put("com.jalnoren.aroter.interfaces.IARouteActivityLifecycle", RouteMeta.build(RouteType.PROVIDER, TelraVel.class, "/Plugin_Rest/Rest", "Plugin_Rest", null, -1, -2147483648));
  }
}
