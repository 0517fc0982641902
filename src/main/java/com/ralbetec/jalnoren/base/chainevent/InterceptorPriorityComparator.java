/*
 * Orders interceptors by priority from highest to lowest, e.g. 5 before 2 before 0.
 */
package com.ralbetec.jalnoren.base.chainevent;

import java.util.Comparator;

class InterceptorPriorityComparator implements Comparator<ChainEventInterceptor> {
    @Override
    public int compare(ChainEventInterceptor o1, ChainEventInterceptor o2) {
        //降序排序
        return o2.priority - o1.priority;
    }
}
