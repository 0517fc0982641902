/*
 * Static helpers that build analytics points for a new user's first session and send them with
 * report(), or with startEvent()/endEvent() for the default-package timer. Most helpers return at
 * once unless KidsAppUtil.isUserFirstStartApp() is true, and several chain onlyOnce() before
 * reporting. The launch-time and two-minute helpers both measure elapsed time from
 * KidsAppUtil.getAppStartTime(). Two static fields hold shared state for the process:
 * lastScrollTime throttles scroll reports, and isNewUser caches the result of checkNewUser().
 */
package com.jalnoren.gamecore.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsAppUtil;
import com.ralbetec.android.util.TimeUtils;

/**
 * Des:新用户点
 */
public class AioNewUserPoint extends AiolosPoint {

    /**
     * 10,000 ms, the shortest gap allowed between two reported "页面滑动" events in newUserIn2Mins;
     * shorter gaps are dropped.
     */
    private static final long MAX_SCROLL_TIME_REPORT_DURATION = 1000 * 10;

    public AioNewUserPoint(AiolosEvent AiolosEvent) {
        super(AiolosEvent);
    }


    /**
     * 记录App是否新用户
     */
    public static void appLunchNewUser() {
        if (!KidsAppUtil.isUserFirstStartApp()) {
            return;
        }
        new AioNewUserPoint(AiolosEvent.APP_LAUNCH_NEW_USER)
                .onlyOnce()
                .report();
    }

    /**
     * 记录App总的加载时长
     */
    public static void appLunchTime() {
        long curTime = System.currentTimeMillis();
        long startTime = KidsAppUtil.getAppStartTime();
        // Milliseconds since app start, which getTimeDuration turns into a bucket label; for
        // example, 5,400 ms becomes "5s".
        long elapsed = curTime - startTime;
        new AioNewUserPoint(AiolosEvent.APP_LAUNCH_TIME)
                .onlyOnce()
                .addParam1(getTimeDuration(elapsed))
                .report();
    }

    /**
     * 是否新用户
     * 判断本次安装是不是新用户
     */
    private static Boolean isNewUser;

    /**
     * The first call computes the answer and stores it in the boxed isNewUser, where null means
     * "not computed yet"; later calls return the cached value. On the first start the answer is
     * true. Otherwise it is true only when the stored install time is above 0 and falls on today,
     * so a missing or zero install time gives false.
     */
    private static boolean checkNewUser() {
        if (isNewUser != null) {
            return isNewUser;
        }

        boolean result = false;
        if (!KidsAppUtil.isUserFirstStartApp()) {
            long userInstallTime = WorldSPUtil.getUserInstallTime();
            if (userInstallTime > 0) {
                //是否是当天安装
                if (TimeUtils.isToday(userInstallTime)) {
                    result = true;
                }
            }
        } else {
            result = true;
        }

        isNewUser = result;
        return isNewUser;
    }

    /**
     * 默认应用的时间
     */
    public static void defaultPackageTime(boolean isStart, String packageName) {
        // This reports only on the first start and only for packages that WorldDataManager marks
        // as default. isStart chooses startEvent or endEvent on the same DEFAULT_PACKAGE_TIME
        // event, so callers pair a true call with a later false call.
        if (!KidsAppUtil.isUserFirstStartApp()) {
            return;
        }

        if (!WorldDataManager.getInstance().isDefaultGame(packageName)) {
            return;
        }

        if (isStart) {
            new AioNewUserPoint(AiolosEvent.DEFAULT_PACKAGE_TIME)
                    .startEvent();
        } else {
            new AioNewUserPoint(AiolosEvent.DEFAULT_PACKAGE_TIME)
                    .endEvent();
        }
    }

    /**
     * 记录游戏启动来源
     */
    public static void gameLaunchFrom(String from, String packageIdent, int objectID) {
        String realFrom = getFrom(from);
        // When no source can be resolved, param1 becomes "未知来源" plus the objectID (7 gives
        // "未知来源7"). param2 puts the current activity's simple class name and "--" before
        // packageIdent, or is just packageIdent when there is no current activity.
        if (TextUtils.isEmpty(realFrom)) {
            Activity activity = ActivityManager.getDefault().getCurActivity();
            new AioNewUserPoint(AiolosEvent.GAME_LAUNCH_FROM)
                    .addParam1("未知来源" + objectID)
                    .addParam2(activity != null ? activity.getClass().getSimpleName() + "--" + packageIdent : packageIdent)
                    .report();
        } else {
            new AioNewUserPoint(AiolosEvent.GAME_LAUNCH_FROM)
                    .addParam1(realFrom)
                    .addParam2(packageIdent)
                    .report();
        }
    }

    /**
     * A non-empty argument is returned as given. Otherwise the current activity is matched against
     * the page interfaces in the order written, and the first match wins. A null activity matches
     * none (instanceof on null is false), so the result is null.
     */
    public static String getFrom(String from) {
        if (!TextUtils.isEmpty(from)) {
            return from;
        }

        Activity baseActivity = ActivityManager.getDefault().getCurActivity();
        //最近
        if (baseActivity instanceof IPageIdentify.IPageRecent) {
            return "最近";
        }

        //主页
        if (baseActivity instanceof IPageIdentify.IPageMain) {
            return "首页";
        }

        //大厅
        if (baseActivity instanceof IPageIdentify.IPageIndex) {
            return "大厅";
        }

        //课程
        if (baseActivity instanceof IPageIdentify.IPageCourse) {
            return "课程";
        }

        //ip
        if (baseActivity instanceof IPageIdentify.IPageSecondMain) {
            return "ip详情";
        }

        return null;
    }


    /**
     * 上次上报页面滑动的时间
     */

    private static long lastScrollTime;


    /**
     * Truncates to whole seconds. Above 18 gives "大于18s". 1 or less, including a negative elapsed
     * time, gives "0~1s". Anything else is the number plus "s": 2,500 ms gives "2s", and 18,999 ms
     * gives "18s".
     */
    private static String getTimeDuration(long duration) {
        int second = (int) (duration / 1000);
        if (second > 18) {
            return "大于18s";
        } else if (second <= 1) {
            return "0~1s";
        }
        return second + "s";
    }

    public static void splashMvStartPlay() {
        if (!KidsAppUtil.isUserFirstStartApp()) {
            return;
        }
        new AioNewUserPoint(AiolosEvent.SPLASH_MV_START_PLAY)
                .onlyOnce()
                .report();
    }

    public static void splashMvEndPlay() {
        if (!KidsAppUtil.isUserFirstStartApp()) {
            return;
        }
        new AioNewUserPoint(AiolosEvent.SPLASH_MV_END_PLAY)
                .onlyOnce()
                .report();
    }

    public static void homeLoadSuccess() {
        if (!KidsAppUtil.isUserFirstStartApp()) {
            return;
        }
        new AioNewUserPoint(AiolosEvent.HOME_PAGE_SUCCESS)
                .onlyOnce()
                .report();
    }

    public static void homeServerLoadSuccess() {
        if (!KidsAppUtil.isUserFirstStartApp()) {
            return;
        }

        new AioNewUserPoint(AiolosEvent.HOME_API_SUCCESS)
                .onlyOnce()
                .report();
    }

    public static void newUserIn2Mins(String type, String from) {
        if (!KidsAppUtil.isUserFirstStartApp()) {
            return;
        }

        long curTime = System.currentTimeMillis();
        long startTime = KidsAppUtil.getAppStartTime();
        long elapsed = curTime - startTime;
        // 120,000 ms, so only actions within two minutes of app start are reported.
        if (elapsed > 1000 * 60 * 2) {
            return;
        }


        if (TextUtils.equals(type, "页面滑动")) {
            // lastScrollTime starts at 0, so the first scroll always passes. It is updated only
            // when a scroll is reported. Scrolls at t and at t+4 s report only the first; a scroll
            // at t+10 s reports again.
            if (curTime - lastScrollTime < MAX_SCROLL_TIME_REPORT_DURATION) {
                return;
            }
            lastScrollTime = curTime;
        }

        new AioNewUserPoint(AiolosEvent.NEW_USER_IN_2_MINS)
                .addParam1(type)
                .addParam2(from == null ? "空" : from)
                .report();
    }

    /**
     * This helper has no first-start check, so it reports for every user, with a fixed "空" as
     * param2.
     */
    public static void recentPageClick(String value) {
        new AioNewUserPoint(AiolosEvent.RECENT_PAGE_CLICK)
                .addParam1(value)
                .addParam2("空")
                .report();
    }

}
