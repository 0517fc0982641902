package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import firebase.FirebaseProvider;

/**
 * The colour part's Firebase (FirebasePao: crash log lines and exceptions): the host's Firebase plugin.
 */
public class ARouter$$Group$$Color_Firebase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Color_Firebase/Firebase", RouteMeta.build(RouteType.PROVIDER, FirebaseProvider.class, "/Color_Firebase/Firebase", "Color_Firebase", null, -1, -2147483648));
  }
}
