/*
 * Extends AiolosPoint with a forwarding constructor and one process-wide static HashSet of
 * strings, requestKeys, which this class itself never reads or writes.
 */
package com.jalnoren.color.analytics.point.download;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;

import java.util.HashSet;

/**
 * 描述：请求数据上报
 */
public class AioRequestPoint extends AiolosPoint {

    public AioRequestPoint(AiolosEvent event) {
        super(event);
    }

    public static final HashSet<String> requestKeys = new HashSet<>();
}
