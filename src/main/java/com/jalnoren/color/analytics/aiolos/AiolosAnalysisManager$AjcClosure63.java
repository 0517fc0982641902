/*
 * Around closure that calls getTimeStamp_aroundBody62 and returns its primitive long boxed as an
 * object.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AiolosAnalysisManager$AjcClosure63 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure63(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // run must return Object, so Conversions.longObject wraps the long; callers unbox it to
        // recover the timestamp.
        return Conversions.longObject(AiolosAnalysisManager.getTimeStamp_aroundBody62((AiolosAnalysisManager) state[0], (JoinPoint) state[1]));
    }
}
