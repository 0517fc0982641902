/*
 * Around closure that forwards two stored strings to setCS_aroundBody20 and returns null, because
 * that body returns nothing.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure21 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The array captured by the constructor supplies every value; index 3 must be the join
        // point for the body call.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.setCS_aroundBody20((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
