/*
 * Around closure for the two-string form of viewActivating, replaying viewActivating_aroundBody28
 * from stored state, returning null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure29 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure29(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Index 3 must be the join point here, since indexes 1 and 2 hold the two string
        // arguments.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.viewActivating_aroundBody28((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
