/*
 * Holds the state for an AspectJ around call on AiolosAnalysisManager. run ignores its args, casts
 * state slots 0–2 to the manager, a String and the JoinPoint, calls calculateEvent_aroundBody82,
 * and returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CalculateEventClosure extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.calculateEvent_aroundBody82((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }

    public CalculateEventClosure(Object[] state) {
        super(state);
    }
}
