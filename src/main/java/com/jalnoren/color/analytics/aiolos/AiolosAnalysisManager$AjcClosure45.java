/*
 * Around closure that yields getOaid_aroundBody44's result, computed from the manager and join
 * point stored at construction.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure45 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure45(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The body's value is returned unchanged; state holds only the manager and the join point.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getOaid_aroundBody44((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
