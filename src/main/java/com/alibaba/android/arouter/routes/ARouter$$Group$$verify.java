/*
 * Registers the verify group's one provider route, which maps /verify/VerifyImpl to VerifyFormImp.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.verify.core.VerifyFormImp;

import java.util.Map;

public class ARouter$$Group$$verify implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path is the key in lower case, /verify/verifyimpl; the group name is lower case
    // already.
    atlas.put("/verify/VerifyImpl", RouteMeta.build(RouteType.PROVIDER, VerifyFormImp.class, "/verify/verifyimpl", "verify", null, -1, -2147483648));
  }
}
