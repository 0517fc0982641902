/*
 * Development diagnostics: each static helper builds an AioDevelopAppPoint for one event, fills up
 * to two parameter slots from its arguments and calls report(). No state is kept between calls.
 */
package com.jalnoren.analytics.point.developkit;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

/**
 * 开发通用统计.
 */
public class AioDevelopAppPoint extends AiolosPoint {

    /**
     * 订单修复结果.
     */
    public static void orderRepairResult(boolean isSuccess, String adId) {
        // The boolean becomes the text 成功 or 失败 in param1, and adId goes to param2.
        new AioDevelopAppPoint(AiolosEvent.ORDER_REPAIR_RESULT)
                .addParam1(isSuccess ? "成功" : "失败")
                .addParam2(adId)
                .report();
    }

    /**
     * 开屏视频没有正常播完.
     */
    public static void splashVideoError() {
        // Carries no parameters; the event alone is reported.
        new AioDevelopAppPoint(AiolosEvent.SPLASH_VIDEO_ERROR)
                .report();
    }

    /**
     * 小游戏协议result事件调用.
     */
    public static void gameProtocol(String page) {
        new AioDevelopAppPoint(AiolosEvent.GAME_PROTOCOL)
                .addParam1(page)
                .report();
    }

    /**
     * 点击开启前台服务.
     */
    public static void clickPackageDownService(boolean isUploadFinish, boolean isAppOnForeground) {
        // Each flag is written with its name as a prefix, e.g. param1 "isUploadFinish=true" and
        // param2 "isAppOnForeground=false".
        new AioDevelopAppPoint(AiolosEvent.GAME_CLICK_FOREGROUND_SERVICE)
                .addParam1("isUploadFinish=" + isUploadFinish)
                .addParam2("isAppOnForeground=" + isAppOnForeground)
                .report();
    }

    /**
     * 用户行为选择接口异常.
     */
    public static void exception(String exception) {
        new AioDevelopAppPoint(AiolosEvent.EXCEPTION)
                .addParam1(exception)
                .report();
    }

    protected AioDevelopAppPoint(AiolosEvent event) {
        super(event);
    }
}
