/*
 * Adds one provider route for the Plugin_Account group, so the key /Plugin_Account/Account
 * resolves to AccountPlugin.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.account.AccountPlugin;

import java.util.Map;

public class ARouter$$Group$$Plugin_Account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups by map key need the mixed case, while the meta itself carries
    // /plugin_account/account.
    atlas.put("/Plugin_Account/Account", RouteMeta.build(RouteType.PROVIDER, AccountPlugin.class, "/plugin_account/account", "plugin_account", null, -1, Integer.MIN_VALUE));
  }
}
