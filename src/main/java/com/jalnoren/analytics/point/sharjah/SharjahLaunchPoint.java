/*
 * Reports the app launch event at most once, either directly through appLaunch or by collecting
 * its six values from separate callers. Each appLaunch setter stores its value in the static
 * paramMap and calls checkReport, which calls appLaunch once all six keys are present. The static
 * hasReport flag, set inside appLaunch, makes every later call return early.
 */
package com.jalnoren.analytics.point.sharjah;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.SharjahEvent;
import com.jalnoren.analytics.point.SharjahPoint;
import com.jalnoren.utils.log.KidsLogUtil;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * @desc App启动Sharjah埋点
 */
public class SharjahLaunchPoint extends SharjahPoint {

    public static final String TAG = "SharjahLaunchPoint";
    /**
     * Set to null after a successful report; the hasReport checks that run before every put keep
     * it from being used afterwards.
     */
    private static Map<String, Object> paramMap = new HashMap<>();
    private static boolean hasReport = false;

    public SharjahLaunchPoint(@NonNull SharjahEvent point) {
        super(point);
    }

    /**
     * @param time 耗时
     */
    public static void appLaunch(long time, int subscription, int downloadedPkgAmount, int startedPkgAmount, String deviceSpace, String setAge) {
        if (hasReport) {
            return;
        }
        // Set before reporting so a second appLaunch, or a checkReport reached from a setter,
        // stops early.
        hasReport = true;
        Timber.tag(TAG).d("appLaunch");
        new SharjahLaunchPoint(SharjahEvent.APP_LAUNCH)
                .setWithReadInfo(true)
                .setPlayTime(time)
                .addParam("Subscription", subscription)
                .addParam("DownloadedPkgAmount", downloadedPkgAmount)
                .addParam("StartedPkgAmount", startedPkgAmount)
                .addParam("DeviceSpace", deviceSpace)
                .addParam("SetAge", setAge)
                .reportAsync();
    }

    /**
     * @param time 耗时
     */
    public static void appLaunchDuration(long time) {
        // Skips collecting once the event has gone out, which also avoids writing to the nulled
        // paramMap.
        if (hasReport) return;
        Timber.tag(TAG).d("appLaunchDuration - %s", time);
        paramMap.put("LaunchDuration", time);
        checkReport();
    }

    /**
     * @param type 会员状态
     */
    public static void appLaunchSubscription(int type) {
        if (hasReport) return;
        Timber.tag(TAG).d("appLaunchSubscription - %s", type);
        paramMap.put("Subscription", type);
        checkReport();
    }

    /**
     * @param amount 子包数量
     */
    public static void appLaunchDownloadedPkgAmount(int amount) {
        if (hasReport) return;
        Timber.tag(TAG).d("appLaunchDownloadedPkgAmount - %s", amount);
        paramMap.put("DownloadedPkgAmount", amount);
        checkReport();
    }

    /**
     * @param amount 子包数量
     */
    public static void appLaunchStartedPkgAmount(int amount) {
        if (hasReport) return;
        Timber.tag(TAG).d("appLaunchStartedPkgAmount - %s", amount);
        paramMap.put("StartedPkgAmount", amount);
        checkReport();
    }

    /**
     * @param space 设备存储
     */
    public static void appLaunchDeviceSpace(String space) {
        if (hasReport) return;
        Timber.tag(TAG).d("appLaunchDeviceSpace - %s", space);
        paramMap.put("DeviceSpace", space);
        checkReport();
    }

    /**
     * @param setAge 年龄设置
     */
    public static void appLaunchSetAge(String setAge) {
        if (hasReport) return;
        Timber.tag(TAG).d("appLaunchSetAge - %s", setAge);
        paramMap.put("SetAge", setAge);
        checkReport();
    }

    // 六个参数都收集齐后才上报
    private static void checkReport() {
        if (hasReport) return;
        // Only the six setter keys are ever put, so size 6 means each has been supplied at least
        // once; calling a setter again replaces its value without changing the size.
        if (paramMap != null && paramMap.size() == 6) {
            try {
                // The casts match the types the setters store, e.g. appLaunchDuration(1200L) boxes
                // to a Long, which unboxes into the long parameter.
                appLaunch(
                        (Long) paramMap.get("LaunchDuration"),
                        (Integer) paramMap.get("Subscription"),
                        (Integer) paramMap.get("DownloadedPkgAmount"),
                        (Integer) paramMap.get("StartedPkgAmount"),
                        (String) paramMap.get("DeviceSpace"),
                        (String) paramMap.get("SetAge"));
                paramMap = null;
            } catch (Exception e) {
                // A failure here is only logged, and paramMap is kept rather than set to null.
                KidsLogUtil.printStackTrace(e);
            }
        }
    }


}
