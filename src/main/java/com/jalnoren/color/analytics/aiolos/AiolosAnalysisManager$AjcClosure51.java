/*
 * Around closure that returns getImei_aroundBody50's result, computed from the stored manager and
 * join point.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure51 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure51(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The value is forwarded unchanged; the stored array needs only the manager and the join
        // point.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getImei_aroundBody50((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
