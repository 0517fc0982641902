/*
 * Extends AiolosPoint without adding behaviour; the constructor only forwards the event.
 */
package com.jalnoren.color.analytics.point.color;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;

/**
 *描述：评分相关上报
 */
public class AioRatePoint extends AiolosPoint {

    public AioRatePoint(AiolosEvent event) {
        super(event);
    }
}
