/*
 * Maps the IVideoOl interface name to VideoOlProvider, with path /Plugin_VideoOl/VideoOl and group
 * Plugin_VideoOl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalnoren.plugin.videool.VideoOlProvider;

import java.util.Map;

public class ARouter$$Providers$$Plugin_VideoOl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The entry holds only a class reference and route metadata; creating and initialising the
    // provider happens elsewhere.
    providers.put("com.jalnoren.plugins.interfaces.IVideoOl", RouteMeta.build(RouteType.PROVIDER, VideoOlProvider.class, "/Plugin_VideoOl/VideoOl", "Plugin_VideoOl", null, -1, -2147483648));
  }
}
