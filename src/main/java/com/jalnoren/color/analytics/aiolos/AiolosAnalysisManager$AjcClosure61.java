/*
 * Around closure that returns getAiolosHeader_aroundBody60's result, computed from the manager and
 * join point it stored.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure61 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure61(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Nothing beyond the manager and join point is passed, and the body's value is returned
        // directly.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getAiolosHeader_aroundBody60((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
