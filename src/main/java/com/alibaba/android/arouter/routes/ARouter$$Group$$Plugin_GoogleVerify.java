/*
 * Puts one provider route into the Plugin_GoogleVerify group map, pointing
 * /Plugin_GoogleVerify/Verify at GoogleVerifyProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.googleverify.GoogleVerifyProvider;

import java.util.Map;

public class ARouter$$Group$$Plugin_GoogleVerify implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The last segment is Verify rather than the group suffix, so the key is
    // /Plugin_GoogleVerify/Verify, lower-cased to /plugin_googleverify/verify in the meta.
    atlas.put("/Plugin_GoogleVerify/Verify", RouteMeta.build(RouteType.PROVIDER, GoogleVerifyProvider.class, "/plugin_googleverify/verify", "plugin_googleverify", null, -1, Integer.MIN_VALUE));
  }
}
