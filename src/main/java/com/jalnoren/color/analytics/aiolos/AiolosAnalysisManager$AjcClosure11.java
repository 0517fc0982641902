/*
 * Around closure that calls endEvent_aroundBody10 with three stored strings and returns null,
 * because that call yields no value.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure11 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Positions matter: index 0 is the manager, indexes 1 to 3 are strings and index 4 is the
        // join point.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.endEvent_aroundBody10((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
