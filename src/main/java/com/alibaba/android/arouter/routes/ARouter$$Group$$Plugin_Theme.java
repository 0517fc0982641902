/*
 * Puts a single provider route into the Plugin_Theme group map, binding /Plugin_Theme/Theme to
 * ThemePluginImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.theme.ThemePluginImpl;

import java.util.Map;

public class ARouter$$Group$$Plugin_Theme implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path /plugin_theme/theme and group plugin_theme are the key's lower-cased forms.
    atlas.put("/Plugin_Theme/Theme", RouteMeta.build(RouteType.PROVIDER, ThemePluginImpl.class, "/plugin_theme/theme", "plugin_theme", null, -1, Integer.MIN_VALUE));
  }
}
