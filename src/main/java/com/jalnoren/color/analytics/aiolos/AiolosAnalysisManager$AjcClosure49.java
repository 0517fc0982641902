/*
 * Around closure that returns getMac_aroundBody48's result for the stored manager and join point.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure49 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure49(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The result passes through as the closure's return value; no argument beyond the join
        // point is forwarded.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getMac_aroundBody48((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
