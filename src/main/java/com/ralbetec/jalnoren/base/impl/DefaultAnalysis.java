/*
 * Empty IAnalysis implementation whose four recordEvent overloads ignore their arguments. A ready
 * shared instance is offered through the static field and getInstance().
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;
import com.ralbetec.jalnoren.base.analytics.IAnalysis;

public class DefaultAnalysis implements IAnalysis {
    /**
     * Holds no state, so this one shared object is enough.
     */
    public static final DefaultAnalysis instance = new DefaultAnalysis();

    public static DefaultAnalysis getInstance() {
        return instance;
    }

    @Override
    public void recordEvent(AnalyticsDataBean analyticsDataBean) {

    }

    @Override
    public void recordEvent(String eventName) {

    }

    @Override
    public void recordEvent(String eventName, String key) {

    }

    @Override
    public void recordEvent(String eventName, String key, String value) {

    }
}
