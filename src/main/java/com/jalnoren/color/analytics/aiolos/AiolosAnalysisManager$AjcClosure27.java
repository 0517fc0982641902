/*
 * Around closure for the one-string form of viewActivating, calling viewActivating_aroundBody26
 * and returning null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure27 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure27(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // This form takes one string, unlike the two-string variant; state holds the manager, that
        // string and the join point.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.viewActivating_aroundBody26((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
