/*
 * Around closure that replays initDevice_aroundBody30, which takes no arguments of its own besides
 * the manager and join point.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure31 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure31(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The state array has only two elements here: the manager at index 0 and the join point at
        // index 1.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.initDevice_aroundBody30((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
