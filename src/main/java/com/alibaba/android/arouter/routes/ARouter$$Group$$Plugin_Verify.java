package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.verify.PluginVerify;

import java.util.Map;

/** The world's parental gate path (world VerifyPao): PluginVerify, which asks through the running gate. */
public class ARouter$$Group$$Plugin_Verify implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Plugin_Verify/Verify", RouteMeta.build(RouteType.PROVIDER, PluginVerify.class, "/plugin_verify/verify", "plugin_verify", null, -1, Integer.MIN_VALUE));
  }
}
