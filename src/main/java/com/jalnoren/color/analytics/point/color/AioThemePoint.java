/*
 * Maps an edit-page event count to a text bucket and reports the page exit, with the landscape
 * value as pageName and the bucket as extra.
 */
package com.jalnoren.color.analytics.point.color;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;

/**
 *描述：主题大类相关上报
 */
public class AioThemePoint extends AiolosPoint {

    public AioThemePoint(AiolosEvent event) {
        super(event);
    }

    /**
     * Upper bounds are inclusive and checked in order: zero or negative gives "0", 5 gives "1-5",
     * 16 gives "16-30", and 101 gives "100次以上".
     */
    public static String countBucket(int count) {
        if (count <= 0) {
            return "0";
        } else if (count <= 5) {
            return "1-5";
        } else if (count <= 15) {
            return "6-15";
        } else if (count <= 30) {
            return "16-30";
        } else if (count <= 60) {
            return "31-60";
        } else if (count <= 100) {
            return "61-100";
        }
        return "100次以上";
    }

    /**
     * 编辑页退出上报，次数按区间分档
     */
    public static void reportEditExit(int eventCount, String isLandScape) {
        AiolosPoint point = new AioThemePoint(AiolosEvent.COMMON_EDIT_PAGE_EXIT);
        point.pageName = isLandScape;
        // The bucket is never empty, so report always sends it as extra; the appended empty string
        // leaves it unchanged.
        point.extra = countBucket(eventCount) + "";
        point.report();
    }
}
