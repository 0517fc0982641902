/*
 * Adds the Plugin_Firebase group's only route, a provider entry that maps
 * /Plugin_Firebase/Firebase to FirebaseProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import firebase.FirebaseProvider;

public class ARouter$$Group$$Plugin_Firebase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the meta's path differ only in case: /Plugin_Firebase/Firebase versus
    // /plugin_firebase/firebase.
    atlas.put("/Plugin_Firebase/Firebase", RouteMeta.build(RouteType.PROVIDER, FirebaseProvider.class, "/plugin_firebase/firebase", "plugin_firebase", null, -1, Integer.MIN_VALUE));
  }
}
