/*
 * Extends AiolosPoint without adding behaviour; the constructor only forwards the event.
 */
package com.jalnoren.color.analytics.point.color;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;

/**
 *描述：新手教程
 */
public class AioNewGuidePoint extends AiolosPoint {

    public AioNewGuidePoint(AiolosEvent event) {
        super(event);
    }
}
