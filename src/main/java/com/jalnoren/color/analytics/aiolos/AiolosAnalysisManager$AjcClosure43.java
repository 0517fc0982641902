/*
 * Around closure that returns the value of getAndroidid_aroundBody42, computed from the stored
 * manager and join point.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure43 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure43(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Unlike the void closures, this passes the body's result straight back instead of
        // returning null.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getAndroidid_aroundBody42((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
