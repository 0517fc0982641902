/*
 * Holds AspectJ around state for AiolosAnalysisManager. run ignores its args, casts the five state
 * slots (the manager, three Strings and the JoinPoint at index 4) for calculateEvent_aroundBody86,
 * and returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CalculateEventWithTwoExtrasClosure extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.calculateEvent_aroundBody86((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (String)state[3], (JoinPoint)state[4]);
        return null;
    }

    public CalculateEventWithTwoExtrasClosure(Object[] state) {
        super(state);
    }
}
