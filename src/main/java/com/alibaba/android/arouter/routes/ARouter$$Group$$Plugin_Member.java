/*
 * Registers the Plugin_Member group's one provider route; the key, the stored path and the group
 * all keep the same mixed case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.member.PluginMember;

import java.util.Map;

/**
 * The member plugin's path (MemberPao: VIP state, the VIP-expired popup).
 */
public class ARouter$$Group$$Plugin_Member implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The last argument, -2147483648, equals Integer.MIN_VALUE, which some other tables write by
    // name.
    atlas.put("/Plugin_Member/Member", RouteMeta.build(RouteType.PROVIDER, PluginMember.class, "/Plugin_Member/Member", "Plugin_Member", null, -1, -2147483648));
  }
}
