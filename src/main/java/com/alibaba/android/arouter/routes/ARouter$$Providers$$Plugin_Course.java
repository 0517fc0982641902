/*
 * Maps the ICourse interface name to CourseProvider, with path /Plugin_Course/Course and group
 * Plugin_Course.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import app.course.CourseProvider;

public class ARouter$$Providers$$Plugin_Course implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The last three arguments, null, -1 and Integer.MIN_VALUE, are the parameter-type map,
    // priority and extra that RouteMeta.build takes.
    providers.put("com.jalnoren.plugins.interfaces.ICourse", RouteMeta.build(RouteType.PROVIDER, CourseProvider.class, "/Plugin_Course/Course", "Plugin_Course", null, -1, -2147483648));
  }
}
