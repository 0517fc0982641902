/*
 * Maps the IFireBaseService interface name to FirebaseProvider, with path
 * /Plugin_Firebase/Firebase and group Plugin_Firebase.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import firebase.FirebaseProvider;

public class ARouter$$Providers$$Plugin_Firebase implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Only the RouteMeta is stored here; the FirebaseProvider class is passed as a literal and no
    // instance is created by this call.
    providers.put("com.jalnoren.plugins.interfaces.IFireBaseService", RouteMeta.build(RouteType.PROVIDER, FirebaseProvider.class, "/Plugin_Firebase/Firebase", "Plugin_Firebase", null, -1, -2147483648));
  }
}
