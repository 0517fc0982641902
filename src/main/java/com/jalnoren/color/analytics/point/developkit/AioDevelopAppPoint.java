/*
 * Extends AiolosPoint with only a forwarding constructor and a public constant, initialCode, set
 * to 0.
 */
package com.jalnoren.color.analytics.point.developkit;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;

public class AioDevelopAppPoint extends AiolosPoint {

    public final static int initialCode = 0;

    public AioDevelopAppPoint(AiolosEvent event) {
        super(event);
    }
}
