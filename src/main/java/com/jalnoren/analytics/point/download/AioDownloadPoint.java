/*
 * APK download analytics: static helpers build an AioDownloadPoint per event, put the source ID
 * and/or package name in the parameter slots and call report(). Download failures are rate limited
 * per source ID through a static map of last report times. Download time uses a
 * startEvent()/endEvent() pair on one event instead of report().
 */
package com.jalnoren.analytics.point.download;

import android.text.TextUtils;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * apk包下载统计.
 */
public class AioDownloadPoint extends AiolosPoint {

    /**
     * 下载开始.
     */
    public static void start(String fromID, String packageName) {
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_CLICK)
                .addParam1(fromID)
                .addParam2(packageName)
                .report();
    }

    /**
     * 下载开始失败.
     *
     * @param packageName apk名称
     */
    public static void startFail(String packageName) {
        // Single-argument helpers such as this one put the package name in param1 rather than
        // param2.
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_START_FAIL)
                .addParam1(packageName)
                .report();
    }

    /**
     * 开始静默下载.
     */
    public static void silentStart(String packageName) {
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_SILENT_START)
                .addParam1(packageName)
                .report();
    }

    /**
     * 下载完成.
     */
    public static void silentComplete(String packageName) {
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_SILENT_COMPLETE)
                .addParam1(packageName)
                .report();
    }

    /**
     * 续更ID包下载完成.
     *
     * @param packageName apk名称
     */
    public static void fastFollowComplete(String packageName) {
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_FAST_FOLLOW_COMPLETE)
                .addParam1(packageName)
                .report();
    }

    /**
     * 续更ID清理.
     *
     * @param packageName apk名称
     */
    public static void failedClear(String packageName) {
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_FAILED_CLEAR)
                .addParam1(packageName)
                .report();
    }

    /**
     * 下载完成.
     */
    public static void complete(String fromID, String packageName) {
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_COMPLETE)
                .addParam1(fromID)
                .addParam2(packageName)
                .report();
    }

    /**
     * Time in milliseconds of the last reported failure per fromID; entries are never removed, so
     * the map holds one entry per distinct source.
     */
    private static Map<String, Long> lastReportFailTimeMap = new HashMap<>();

    /**
     * 下载失败.
     *
     * @param fromID      来源
     * @param packageName 包名
     */
    public static void fail(String fromID, String packageName) {
        // Failures without a source ID are dropped entirely, since the throttle is keyed by
        // fromID.
        if (TextUtils.isEmpty(fromID)) {
            return;
        }
        //1秒钟上报一次失败日志
        long lastTime = 0L;
        // A missing or null entry leaves lastTime at 0, so the first failure of a source passes
        // the check.
        if (lastReportFailTimeMap.containsKey(fromID)) {
            Long time = lastReportFailTimeMap.get(fromID);
            if (time != null) {
                lastTime = time;
            }
        }
        long currentTime = System.currentTimeMillis();
        // Drops a failure that comes less than 1000 ms after the previous report for this fromID.
        // For example, after a report at 0 ms, a failure at 600 ms is dropped and one at 1200 ms
        // is reported.
        if (currentTime - lastTime < 1000L) {
            return;
        }
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_FAIL)
                .addParam1(fromID)
                .addParam2(packageName)
                .report();
        // The time is stored only after a report, so dropped calls do not extend the window.
        lastReportFailTimeMap.put(fromID, currentTime);
    }

    /**
     * 下载完成弹窗下载音效的点击信息
     */
    public static void soundResult(String fromID, String type) {
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_SOUND_RESULT)
                .addParam1(fromID)
                .addParam2(type)
                .report();
    }

    /**
     * 统计下载时间，统计发生时间为下载成功时.
     *
     * @param fromID 来源ID
     * @param id     包名
     */
    public static void timeStart(String fromID, String id) {
        // Same event and parameter layout as timeEnd; this call ends with startEvent() and timeEnd
        // ends with endEvent().
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_TIME)
                .addParam1(fromID)
                .addParam2(id)
                .startEvent();
    }

    /**
     * 统计下载时间，统计发生时间为下载成功时.
     *
     * @param fromID 来源ID
     * @param id     包名
     */
    public static void timeEnd(String fromID, String id) {
        new AioDownloadPoint(AiolosEvent.DOWNLOAD_TIME)
                .addParam1(fromID)
                .addParam2(id)
                .endEvent();
    }

    protected AioDownloadPoint(AiolosEvent event) {
        super(event);
    }
}
