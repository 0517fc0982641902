/*
 * Around closure that calls setTag_aroundBody40 with two stored strings and returns null, since
 * the body is void.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure41 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure41(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The stored array must be manager, two strings, join point; run's own parameter is not
        // consulted.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.setTag_aroundBody40((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
