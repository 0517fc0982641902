/*
 * Registers three activity routes for the kids group, each keyed by exactly its own path, and
 * gives each a map from parameter name to an integer type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.world.activity.area.WorldAreaDataActivity;
import com.ralbetec.jalnoren.world.activity.index.WorldIndexActivity;
import com.ralbetec.jalnoren.world.activity.page.WorldPageDataActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$kids implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each params map is built with double-brace initialisation, an anonymous HashMap subclass
    // filled in its initialiser; here areaID alone gets code 8.
    atlas.put("/kids/activity/world_area_data", RouteMeta.build(RouteType.ACTIVITY, WorldAreaDataActivity.class, "/kids/activity/world_area_data", "kids", new HashMap<String, Integer>() {{put("areaID", 8); }}, -1, Integer.MIN_VALUE));
    // world_index and world_page_data declare the same three parameters: tabIndex with code 3,
    // pageID and areaID with code 8.
    atlas.put("/kids/activity/world_index", RouteMeta.build(RouteType.ACTIVITY, WorldIndexActivity.class, "/kids/activity/world_index", "kids", new HashMap<String, Integer>() {{put("tabIndex", 3); put("pageID", 8); put("areaID", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/kids/activity/world_page_data", RouteMeta.build(RouteType.ACTIVITY, WorldPageDataActivity.class, "/kids/activity/world_page_data", "kids", new HashMap<String, Integer>() {{put("tabIndex", 3); put("pageID", 8); put("areaID", 8); }}, -1, Integer.MIN_VALUE));
  }
}
