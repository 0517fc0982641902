package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalnoren.plugin.base.PluginBase;
import com.jalnoren.utils.FirebasePriteDexImpl;

import java.util.Map;

public class ARouter$$Providers$$BaseService implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Provider keys are interface names. The path points at the mixed-case group key, not at the
    // lower-cased path stored there.
    providers.put("com.jalnoren.plugins.interfaces.IFirebasePriteDex", RouteMeta.build(RouteType.PROVIDER, FirebasePriteDexImpl.class, "/Plugin_Firebase_Developer_Config/Config", "Plugin_Firebase_Developer_Config", null, -1, Integer.MIN_VALUE));
    // PluginBase is registered under two interfaces. The IARouteBaseProvider key is also
    // put by the Plugin_Ad_Base provider group, so if both groups load into one map, the later put
    // wins.
    providers.put("com.jalnoren.aroter.interfaces.IARouteBaseProvider", RouteMeta.build(RouteType.PROVIDER, PluginBase.class, "/BaseService/Base", "BaseService", null, -1, Integer.MIN_VALUE));
    providers.put("com.jalnoren.aroter.interfaces.IARouteActivityLifecycle", RouteMeta.build(RouteType.PROVIDER, PluginBase.class, "/BaseService/Base", "BaseService", null, -1, Integer.MIN_VALUE));
  }
}
