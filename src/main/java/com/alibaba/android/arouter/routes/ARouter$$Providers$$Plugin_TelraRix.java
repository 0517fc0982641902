package com.alibaba.android.arouter.routes;

import telrarix.TelraRixPlugin;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$Plugin_TelraRix implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Entries here are only lookup metadata; TelraRixPlugin is referenced by class, not
    // instantiated by this method.
    providers.put("com.jalnoren.plugins.interfaces.ITelraRix", RouteMeta.build(RouteType.PROVIDER, TelraRixPlugin.class, "/Plugin_TelraRix/TelraRix", "Plugin_TelraRix", null, -1, -2147483648));
  }
}
