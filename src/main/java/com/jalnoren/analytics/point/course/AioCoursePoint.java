/*
 * Course detail analytics: each static helper builds an AioCoursePoint for one event, puts fromID
 * in param1 and calls report(). Home-button shows are throttled per fromID through a static map of
 * last report times.
 */
package com.jalnoren.analytics.point.course;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程详情统计.
 */
public class AioCoursePoint extends AiolosPoint {
    /**
     * 页面展示.
     */
    public static void pageShow(String fromID) {
        new AioCoursePoint(AiolosEvent.COURSE_PAGE_SHOW)
                .addParam1(fromID)
                .report();
    }

    /**
     * 首页按钮点击.
     */
    public static void homeClick(String fromID) {
        new AioCoursePoint(AiolosEvent.COURSE_HOME_CLICK)
                .addParam1(fromID)
                .report();
    }

    /**
     * Time in milliseconds of the last home-show report, keyed by fromID; the map is created on
     * the first homeShow call.
     */
    private static Map<String, Long> homeItemShowTimeMap;

    /**
     * 首页按钮展示.
     */
    public static void homeShow(String fromID) {
        if (homeItemShowTimeMap == null) {
            homeItemShowTimeMap = new HashMap<>();
        }
        Long lastShowTime = homeItemShowTimeMap.get(fromID);
        long time = 10000L;
        // Reports only the first show of a fromID, or a show more than 10000 ms after the last
        // report. For example, shows at 0 s and 4 s give one report, and a third show at 12 s
        // gives another.
        if (lastShowTime == null || System.currentTimeMillis() - lastShowTime > time) {
            homeItemShowTimeMap.put(fromID, System.currentTimeMillis());
            new AioCoursePoint(AiolosEvent.COURSE_HOME_SHOW)
                    .addParam1(fromID)
                    .report();
        }
    }

    protected AioCoursePoint(AiolosEvent event) {
        super(event);
    }
}
