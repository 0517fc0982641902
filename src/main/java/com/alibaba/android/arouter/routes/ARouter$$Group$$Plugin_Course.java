/*
 * Loads one provider route into the group map, binding /Plugin_Course/Course to CourseProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import app.course.CourseProvider;

public class ARouter$$Group$$Plugin_Course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null argument leaves the route without parameter types, unlike the kids activity routes.
    atlas.put("/Plugin_Course/Course", RouteMeta.build(RouteType.PROVIDER, CourseProvider.class, "/plugin_course/course", "plugin_course", null, -1, Integer.MIN_VALUE));
  }
}
