/*
 * Around closure that returns getAppUserType_aroundBody56's result, computed from the stored
 * manager and join point.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure57 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure57(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The state array holds only two elements, and the body's result is returned as is.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getAppUserType_aroundBody56((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
