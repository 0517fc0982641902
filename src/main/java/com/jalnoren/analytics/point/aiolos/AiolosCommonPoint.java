/*
 * Reports general analytics events for the recommendation box, daily weekly items, the default
 * package, home page clicks, picture insertion and IP page clicks. Some methods return early
 * before building an event: when the weekly text is empty, or when KidsAppUtil says this is not
 * the user's first start. Some chains call onlyOnce() before report(). getUser turns a
 * registration timestamp into an age label for the recent-items click event.
 */
package com.jalnoren.analytics.point.aiolos;

import android.text.TextUtils;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;
import com.jalnoren.utils.KidsAppUtil;

import java.util.concurrent.TimeUnit;

/**
 * 描述：通用打点
 */
public class AiolosCommonPoint extends AiolosPoint {
    protected AiolosCommonPoint(AiolosEvent event) {
        super(event);
    }

    /**
     * Marked with onlyOnce() before report(), unlike the click event below.
     */
    public static void showRecBox() {
        new AiolosCommonPoint(AiolosEvent.REC_BOC_SHOW)
                .onlyOnce()
                .report();
    }

    public static void clickRecBox(boolean isNext) {
        new AiolosCommonPoint(AiolosEvent.REC_BOC_CLICK)
                .addParam1(isNext ? "点击下一个" : "点击子包icon")
                .report();
    }

    public static void dailyWeeklyShow(String weekly, String subPackageName) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the reporting
        // chain.
        if (TextUtils.isEmpty(weekly)) {
            return;
        }

        // This is the only call here that passes an argument, subPackageName, to onlyOnce.
        new AiolosCommonPoint(AiolosEvent.DAILY_WEEKLY_SHOW)
                .addParam1(weekly)
                .onlyOnce(subPackageName)
                .report();
    }

    public static void dailyWeeklyClick(String weekly) {
        if (TextUtils.isEmpty(weekly)) {
            return;
        }
        new AiolosCommonPoint(AiolosEvent.DAILY_WEEKLY_CLICK)
                .addParam1(weekly)
                .report();
    }

    /**
     * 默认包展示上报
     *
     * @param packageName     包名
     * @param isDefaultSystem 是否开启 Defaultpage 默认
     */
    public static void defaultPackageShow(String packageName, boolean isDefaultSystem) {
        // Reports only when KidsAppUtil.isUserFirstStartApp() returns true; otherwise it does
        // nothing.
        if (!KidsAppUtil.isUserFirstStartApp()) {
            return;
        }
        new AiolosCommonPoint(AiolosEvent.DEFAULT_PACKAGE_SHOW)
                .onlyOnce()
                .addParam1(packageName)
                .addParam2(isDefaultSystem ? "Defaultpage" : "默认")
                .report();
    }

    /**
     * 默认包点击上报
     *
     * @param packageName     包名
     * @param isDefaultSystem 是否开启 Defaultpage 默认
     */
    public static void defaultPackageClick(String packageName, boolean isDefaultSystem) {
        // Uses the same first-start guard, onlyOnce() and parameter labels as defaultPackageShow,
        // but under the click event.
        if (!KidsAppUtil.isUserFirstStartApp()) {
            return;
        }
        new AiolosCommonPoint(AiolosEvent.DEFAULT_PACKAGE_CLICK)
                .onlyOnce()
                .addParam1(packageName)
                .addParam2(isDefaultSystem ? "Defaultpage" : "默认")
                .report();
    }

    private static final String EXPLORE_TIME_PREFIX = "EXPLORE_TIME_PREFIX";
    private static final int FILTER_SECONDS_TIME = 10;


    /**
     * Maps the time since registration to a bucket label, with 0 or a negative value meaning old
     * user. For example, a registration 30 hours ago gives a dTime of 30 h, which is not under 24
     * h but is under 48 h, so the label is "2天新用户". Three days or more falls back to "老用户".
     */
    private static String getUser(long registerTime) {
        String user = "老用户";
        if (registerTime > 0) {
            // A registerTime in the future makes dTime negative, and that case lands in the first
            // bucket, "新用户".
            long dTime = System.currentTimeMillis() - registerTime;
            // One day is 86,400,000 ms; the buckets end at 1, 2 and 3 times this value.
            long day = TimeUnit.DAYS.toMillis(1);
            if (dTime < day) {
                user = "新用户";
            } else if (dTime < day * 2) {
                user = "2天新用户";
            } else if (dTime < day * 3) {
                user = "3天新用户";
            }
        }
        return user;
    }

    /**
     * 上传首页点击事件
     */
    public static void homeClick(String homePageClick) {
        new AiolosCommonPoint(AiolosEvent.HOME_PAGE_CLICK).addParam1(homePageClick).report();
    }

    /**
     * 首页下的最近事件
     */
    public static void homeRecentClick(long registerTime) {
        // Sends only the registration-age label from getUser, not the time itself.
        new AiolosCommonPoint(AiolosEvent.HOME_RECENT_CLICK).addParam1(getUser(registerTime)).report();
    }

    public static void indexClick(String indexClick) {
        new AiolosCommonPoint(AiolosEvent.HOME_INDEX_CLICK).addParam1(indexClick).report();
    }


    public static void insertPicture(String fromPage, String toPage) {
        new AiolosCommonPoint(AiolosEvent.INSERT_PICTURE)
                .addParam1(fromPage)
                .addParam2(toPage)
                .report();
    }

    public static void pageIPClick(String packageName) {
        new AiolosCommonPoint(AiolosEvent.COMMON_PAGE_IP_CLICK)
                .addParam1(packageName)
                .report();
    }

}
