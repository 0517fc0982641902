package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.utils.FirebasePriteDexImpl;

import java.util.Map;

public class ARouter$$Group$$Plugin_Firebase_Developer_Config implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The IFirebasePriteDex provider entry uses this mixed-case key as its path, with the
    // group kept as Plugin_Firebase_Developer_Config.
    atlas.put("/Plugin_Firebase_Developer_Config/Config", RouteMeta.build(RouteType.PROVIDER, FirebasePriteDexImpl.class, "/plugin_firebase_developer_config/config", "plugin_firebase_developer_config", null, -1, Integer.MIN_VALUE));
  }
}
