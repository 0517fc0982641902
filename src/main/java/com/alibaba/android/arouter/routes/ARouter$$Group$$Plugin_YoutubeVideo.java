/*
 * Adds one provider route for the Plugin_YoutubeVideo group, binding
 * /Plugin_YoutubeVideo/YoutubeVideo to YoutubeVideoImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import youtube.YoutubeVideoImpl;

public class ARouter$$Group$$Plugin_YoutubeVideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The destination is the concrete class YoutubeVideoImpl, and the path and group are stored in
    // lower case.
    atlas.put("/Plugin_YoutubeVideo/YoutubeVideo", RouteMeta.build(RouteType.PROVIDER, YoutubeVideoImpl.class, "/plugin_youtubevideo/youtubevideo", "plugin_youtubevideo", null, -1, Integer.MIN_VALUE));
  }
}
