/*
 * Bundle download analytics: every helper builds an AioBundlePoint with the game tag in param1 and
 * its second argument in param2. Start, complete and fail call report(), while the download-time
 * pair ends with startEvent() or endEvent() on one shared event.
 */
package com.jalnoren.analytics.point.download;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

/**
 * bundle统计.
 * <p>
 * 参数1：游戏英文标识 参数2：bundle名称
 * <p>
 */
public class AioBundlePoint extends AiolosPoint {

    /**
     * 开始下载bundle.
     */
    public static void downloadStart(String gameTag, String createTime) {
        // The second argument here is createTime, so param2 holds that value for start, complete
        // and fail alike.
        new AioBundlePoint(AiolosEvent.BUNDLE_DOWNLOAD_START)
                .addParam1(gameTag)
                .addParam2(createTime)
                .report();
    }

    /**
     * bundle下载完成.
     */
    public static void downloadComplete(String gameTag, String createTime) {
        new AioBundlePoint(AiolosEvent.BUNDLE_DOWNLOAD_COMPLETE)
                .addParam1(gameTag)
                .addParam2(createTime)
                .report();
    }

    /**
     * bundle下载失败.
     */
    public static void downloadFail(String gameTag, String createTime) {
        new AioBundlePoint(AiolosEvent.BUNDLE_DOWNLOAD_FAIL)
                .addParam1(gameTag)
                .addParam2(createTime)
                .report();
    }

    /**
     * 下载耗时，统计发生时间为下载成功时.
     *
     * @param gameTag    游戏标识.
     * @param updateTime 下载耗时.
     */
    public static void downloadTimeStart(String gameTag, String updateTime) {
        // Uses the same event and parameter layout as downloadTimeEnd; the only difference is that
        // this call ends with startEvent() and that one ends with endEvent().
        new AioBundlePoint(AiolosEvent.BUNDLE_DOWNLOAD_TIME)
                .addParam1(gameTag)
                .addParam2(updateTime)
                .startEvent();
    }

    /**
     * 下载耗时，统计发生时间为下载成功时.
     *
     * @param gameTag    游戏标识.
     * @param updateTime 下载耗时.
     */
    public static void downloadTimeEnd(String gameTag, String updateTime) {
        new AioBundlePoint(AiolosEvent.BUNDLE_DOWNLOAD_TIME)
                .addParam1(gameTag)
                .addParam2(updateTime)
                .endEvent();
    }


    protected AioBundlePoint(AiolosEvent event) {
        super(event);
    }
}
