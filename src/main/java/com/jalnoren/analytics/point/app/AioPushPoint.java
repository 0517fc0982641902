/*
 * Reports push notification receive, click and game-launch events, tagged with a push ID held in a
 * static field. setPushID must be called with a non-null value first; while the ID is null, each
 * report method does nothing. The receive event also records whether KidsAppUtil sees the app in
 * the foreground.
 */
package com.jalnoren.analytics.point.app;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;
import com.jalnoren.utils.KidsAppUtil;

import app.annotation.RouteMethod;

/**
 * 描述：推送打点
 */
public class AioPushPoint extends AiolosPoint {

    /**
     * Shared by every report method in this class and read on each call, so changing it affects
     * all later push events.
     */
    private static String pushID = null;

    public AioPushPoint(AiolosEvent event) {
        super(event);
    }


    /**
     * 上传收到推送事件
     */
    public static void onReceive() {
        if (pushID != null) {
            new AioPushPoint(AiolosEvent.PUSH_RECEIVE)
                    .addParam1(pushID)
                    .addParam2(KidsAppUtil.isAppOnForeground() ? "前台" : "后台")
                    .report();
        }
    }

    /**
     * 上传点击事件
     */
    public static void click(boolean result) {
        if (pushID != null) {
            new AioPushPoint(AiolosEvent.PUSH_CLICK)
                    .addParam1(pushID)
                    .addParam2(result ? "路由成功" : "路由失败")
                    .report();
        }
    }

    @RouteMethod()
    public static void onGameStart(boolean success, String errMsg) {
        if (pushID != null) {
            new AioPushPoint(AiolosEvent.PUSH_LAUNCH)
                    .addParam1(pushID)
                    .addParam2(success ? "成功" : "失败:" + errMsg)
                    .report();
        }
    }

    /**
     * Passing null stops the receive, click and launch reports until a non-null ID is set again.
     */
    public static void setPushID(String pushID) {
        AioPushPoint.pushID = pushID;
    }

}
