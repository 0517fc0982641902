/*
 * Holds AspectJ around state for AiolosAnalysisManager. run ignores its args, passes state slots
 * 0–2 (the manager, a String and the JoinPoint) to endEvent_aroundBody6, and returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EndEventClosure extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.endEvent_aroundBody6((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }

    public EndEventClosure(Object[] state) {
        super(state);
    }
}
