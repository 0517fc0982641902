/*
 * Registers the two provider routes of the Color_Graft group, Subscribe and Account, under the
 * same group name, so one call to loadInto fills the atlas with both.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import com.jalnoren.color.graft.api.PluginGraftSubscribe;
import app.account.AccountPlugin;

public class ARouter$$Group$$Color_Graft implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The by-type table for ISubscribe points at this same path and class.
    atlas.put("/Color_Graft/Subscribe", RouteMeta.build(RouteType.PROVIDER, PluginGraftSubscribe.class, "/Color_Graft/Subscribe", "Color_Graft", null, -1, -2147483648));
    // the colour VIP check (GooglePayPao.isPaid) in the graft process: the host's account plugin
    atlas.put("/Color_Graft/Account", RouteMeta.build(RouteType.PROVIDER, AccountPlugin.class, "/Color_Graft/Account", "Color_Graft", null, -1, -2147483648));
  }
}
