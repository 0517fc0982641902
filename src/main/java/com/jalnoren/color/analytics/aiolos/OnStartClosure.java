/*
 * Holds AspectJ around state for AiolosAnalysisManager. run ignores its args, passes state slots
 * 0–2 (the manager, a String and the JoinPoint) to onStart_aroundBody80, and returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnStartClosure extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.onStart_aroundBody80((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }

    public OnStartClosure(Object[] state) {
        super(state);
    }
}
