/*
 * Maps the IGooglePay interface name to GooglePayPlugin, with path /Plugin_GooglePay/GooglePay and
 * group Plugin_GooglePay.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.jalnoren.plugin.googlepay.GooglePayPlugin;

import java.util.Map;

public class ARouter$$Providers$$Plugin_GooglePay implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a fully qualified interface name as a string, so renaming that interface without
    // editing this text breaks the lookup.
    providers.put("com.jalnoren.plugins.interfaces.IGooglePay", RouteMeta.build(RouteType.PROVIDER, GooglePayPlugin.class, "/Plugin_GooglePay/GooglePay", "Plugin_GooglePay", null, -1, -2147483648));
  }
}
