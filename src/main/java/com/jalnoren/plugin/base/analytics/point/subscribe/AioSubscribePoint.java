package com.jalnoren.plugin.base.analytics.point.subscribe;

import com.jalnoren.plugin.base.analytics.point.AiolosPoint;

/**
 * Des    : 订阅行为埋点
 */
public class AioSubscribePoint extends AiolosPoint {

    /**
     * 默认
     */
    public static final int DEFAULT_SUBSCRIBE_POINT = 0;

}
