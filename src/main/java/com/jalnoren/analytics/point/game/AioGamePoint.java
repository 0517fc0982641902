/*
 * Game initialisation analytics: two static helpers report either an error with its ID or a
 * timeout with its duration in param1. The constructor is private, so only these helpers create
 * points.
 */
package com.jalnoren.analytics.point.game;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.analytics.point.AiolosPoint;

/**
 * 游戏特殊统计.
 */
public class AioGamePoint extends AiolosPoint {
    /**
     * 游戏初始化异常.
     */
    public static void gameInitTaskError(String id) {
        new AioGamePoint(AiolosEvent.GAME_INIT_TASK_ERROR)
                .addParam1(id)
                .report();
    }

    /**
     * 游戏初始化超时.
     */
    public static void gameInitTaskTimeout(long time) {
        new AioGamePoint(AiolosEvent.GAME_INIT_TASK_TIMEOUT)
                .addParam1("" + time)
                .report();
    }

    private AioGamePoint(AiolosEvent event) {
        super(event);
    }
}
