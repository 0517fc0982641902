/*
 * Reports theme-related analytics events: each public method builds an AiolosPoint for one
 * AiolosEvent, attaches the theme name as a parameter and calls report. Only the home-page theme
 * exposure is deduplicated, through Once keys built from EXPLORE_TIME_PREFIX plus the theme name,
 * so that method keeps state across calls. A private helper turns a millisecond duration into a
 * bucket label.
 */
package com.jalnoren.analytics.point.theme;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

/**
 * Describe:主题相关埋点
 */
public class AioThemePoint {

    private static final String EXPLORE_TIME_PREFIX = "EXPLORE_TIME_";
    private static final int FILTER_SECONDS_TIME = 10;//过滤10秒


    /**
     * 首页 主题模块点击 主题名称/主题ID
     */
    public static void homePageThemeClick(String themeName) {
        new AiolosPoint(AiolosEvent.HOME_THEME_CLICK)
                .addParam1(themeName)
                .report();
    }

    /**
     * 首页显示主题模块，主题名称/主题ID
     */
    public static void homePageThemeEnterExplore(String themeName) {
        // The key is per theme, so exposures of different themes are filtered independently.
        String key = EXPLORE_TIME_PREFIX + themeName;
        // A theme already reported in the current app session is not reported again.
        if (Once.beenDone(Once.THIS_APP_SESSION, key)) {
            return;
        }

        if (Once.beenDone(TimeUnit.SECONDS, FILTER_SECONDS_TIME, key)) {
            //过滤10秒内的重复显示
            return;
        }
        // 标记前需先清除
        Once.clearDone(key); Once.markDone(key);

        // 上报
        new AiolosPoint(AiolosEvent.HOME_THEME_ENTER_EXPOSED)
                .addParam1(themeName)
                .report();
    }


    /**
     * 主题首页曝光 主题ID
     */
    public static void themePageExplore(String themeName) {
        new AiolosPoint(AiolosEvent.THEME_EXPOSED)
                .addParam1(themeName)
                .report();
    }

    /**
     * 视频Tab无网 主题ID
     */
    public static void youtubeVideoPageNotNet(String themeName) {
        // Unlike the other events, the theme name goes into the second parameter slot.
        new AiolosPoint(AiolosEvent.THEME_YOUTUBE_NOT_NET)
                .addParam2(themeName)
                .report();
    }

    /**
     * Divides by 1000 with integer truncation, then picks the first bucket whose upper bound
     * exceeds the seconds. For example, 250000 ms gives 250 s, which is below 300 and yields
     * "3-5分钟", while 59999 ms gives 59 s and "<1分钟". Anything from 1200 s up falls to the last
     * bucket.
     */
    private static String getStayTimeStr(long stayTime) {
        stayTime = stayTime / 1000;

        String stayTimeStr;
        if (stayTime < 60) {
            stayTimeStr = "<" + "1分钟";
        } else if (stayTime < 180) {
            stayTimeStr = "1-3分钟";
        } else if (stayTime < 300) {
            stayTimeStr = "3-5分钟";
        } else if (stayTime < 600) {
            stayTimeStr = "5-10分钟";
        } else if (stayTime < 900) {
            stayTimeStr = "10-15分钟";
        } else if (stayTime < 1200) {
            stayTimeStr = "15-20分钟";
        } else {
            stayTimeStr = "20分钟以上";
        }
        return stayTimeStr;
    }
}
