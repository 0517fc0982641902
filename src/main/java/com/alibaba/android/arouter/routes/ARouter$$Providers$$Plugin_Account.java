/*
 * Registers AccountPlugin as the provider for the IAccount interface, keyed by that interface's
 * fully qualified name rather than by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import app.account.AccountPlugin;

import java.util.Map;

public class ARouter$$Providers$$Plugin_Account implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Unlike the group entry, this meta keeps the mixed-case path /Plugin_Account/Account and
    // group Plugin_Account.
    providers.put("com.jalnoren.plugins.interfaces.IAccount", RouteMeta.build(RouteType.PROVIDER, AccountPlugin.class, "/Plugin_Account/Account", "Plugin_Account", null, -1, Integer.MIN_VALUE));
  }
}
