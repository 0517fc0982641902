/*
 * Around closure that returns the result of getDeviceUserType_aroundBody58, read through the
 * captured manager.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure59 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure59(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The manager and join point come from the constructor array; the result is forwarded
        // unchanged.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getDeviceUserType_aroundBody58((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
