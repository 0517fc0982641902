/*
 * Around closure that passes back getDeviceInitInfo_aroundBody54's result, computed from the
 * stored manager and join point.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure55 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure55(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The body's return value becomes the closure's result without conversion, since it is
        // already an object.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getDeviceInitInfo_aroundBody54((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
