/*
 * Adds one provider route for the Plugin_VideoOl group, mapping /Plugin_VideoOl/VideoOl to
 * VideoOlProvider in the supplied map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnoren.plugin.videool.VideoOlProvider;

import java.util.Map;

public class ARouter$$Group$$Plugin_VideoOl implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps VideoOl in mixed case while the meta's path becomes /plugin_videool/videool.
    atlas.put("/Plugin_VideoOl/VideoOl", RouteMeta.build(RouteType.PROVIDER, VideoOlProvider.class, "/plugin_videool/videool", "plugin_videool", null, -1, Integer.MIN_VALUE));
  }
}
