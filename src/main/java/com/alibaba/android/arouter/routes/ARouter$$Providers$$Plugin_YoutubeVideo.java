/*
 * Maps the IYoutubeVideo interface name to YoutubeVideoImpl, with path
 * /Plugin_YoutubeVideo/YoutubeVideo and group Plugin_YoutubeVideo.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import youtube.YoutubeVideoImpl;

public class ARouter$$Providers$$Plugin_YoutubeVideo implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Like the other groups, it uses priority -1 and extra Integer.MIN_VALUE, with no
    // parameter-type map.
    providers.put("com.jalnoren.plugins.interfaces.IYoutubeVideo", RouteMeta.build(RouteType.PROVIDER, YoutubeVideoImpl.class, "/Plugin_YoutubeVideo/YoutubeVideo", "Plugin_YoutubeVideo", null, -1, -2147483648));
  }
}
