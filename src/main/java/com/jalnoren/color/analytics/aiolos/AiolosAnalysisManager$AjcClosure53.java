/*
 * Around closure that returns the result of getDeviceid_aroundBody52 for the manager it captured.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure53 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure53(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The run parameter is ignored; index 0 is the manager and index 1 the join point.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getDeviceid_aroundBody52((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
