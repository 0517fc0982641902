/*
 * Around closure that replays startEvent_aroundBody0 with the arguments stored at construction,
 * then returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure1 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The run parameter is ignored; the stored array must hold the manager, a String and the
        // join point, in that order.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.startEvent_aroundBody0((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
