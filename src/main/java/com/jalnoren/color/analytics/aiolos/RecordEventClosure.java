/*
 * Holds AspectJ around state for AiolosAnalysisManager. run ignores its args, passes state slots
 * 0–2 (the manager, a String and the JoinPoint) to recordEvent_aroundBody88, and returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecordEventClosure extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.recordEvent_aroundBody88((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }

    public RecordEventClosure(Object[] state) {
        super(state);
    }
}
