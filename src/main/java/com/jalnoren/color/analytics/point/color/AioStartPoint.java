/*
 * Extends AiolosPoint without adding behaviour; the constructor only forwards the event.
 */
package com.jalnoren.color.analytics.point.color;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;

/**
 *描述：启动上报
 */
public class AioStartPoint extends AiolosPoint {

    public AioStartPoint(AiolosEvent event) {
        super(event);
    }
}
