/*
 * Sends developer-platform analytics events, passing a protocol code or an exception text as the
 * only parameter.
 */
package com.jalnoren.analytics.point.aiolos;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

/**
 * 描述：开发者平台打点
 */
public class AioDevelopAppPoint extends AiolosPoint {

    protected AioDevelopAppPoint(AiolosEvent event) {
        super(event);
    }

    public static void gameProtocol(String code) {
        new AioDevelopAppPoint(AiolosEvent.GAME_PROTOCOL)
                .addParam1(code)
                .report();
    }

    /**
     * Sends the caller's stack text as param1 without trimming or checking it.
     */
    public static void exception(String stackMessage) {
        new AioDevelopAppPoint(AiolosEvent.EXCEPTION)
                .addParam1(stackMessage)
                .report();
    }
}
