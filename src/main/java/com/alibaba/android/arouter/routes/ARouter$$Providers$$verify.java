/*
 * Maps the IVerifyForm interface name to VerifyFormImp, with path /verify/VerifyImpl and group
 * verify.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralbetec.jalnoren.verify.core.VerifyFormImp;

import java.util.Map;

public class ARouter$$Providers$$verify implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Unlike the plugin keys, this key is under a baseservice.module package, and its lowercase
    // group matches the verify root entry.
    providers.put("com.ralbetec.jalnoren.baseservice.module.IVerifyForm", RouteMeta.build(RouteType.PROVIDER, VerifyFormImp.class, "/verify/VerifyImpl", "verify", null, -1, -2147483648));
  }
}
