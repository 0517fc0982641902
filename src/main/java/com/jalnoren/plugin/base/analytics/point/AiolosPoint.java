/*
 * A mutable carrier for one analytics point's source code, source, label and value.
 */
package com.jalnoren.plugin.base.analytics.point;

import java.util.concurrent.ConcurrentHashMap;

public class AiolosPoint {
    public String sourceCode;
    public String source;
    public String label;
    public String value;

    private static final ConcurrentHashMap<String, Object> argsBuilderMap = new ConcurrentHashMap<>();
}
