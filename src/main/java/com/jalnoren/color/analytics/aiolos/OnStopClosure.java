/*
 * Holds AspectJ around state for AiolosAnalysisManager. run ignores its args, passes state slots
 * 0–2 (the manager, a String and the JoinPoint) to onStop_aroundBody76, and returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnStopClosure extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.onStop_aroundBody76((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }

    public OnStopClosure(Object[] state) {
        super(state);
    }
}
