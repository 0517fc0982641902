package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.jalnoren.plugin.googleverify.GoogleVerifyProvider;

/**
 * The colour part's parental gate (VerifyPao, its settings page's contact row): grafted, it is the host's gate.
 */
public class ARouter$$Group$$Color_GoogleVerify implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Color_GoogleVerify/Verify", RouteMeta.build(RouteType.PROVIDER, GoogleVerifyProvider.class, "/Color_GoogleVerify/Verify", "Color_GoogleVerify", null, -1, -2147483648));
  }
}
