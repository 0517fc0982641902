/*
 * Holds AspectJ around state for AiolosAnalysisManager. run ignores its args, passes state slots
 * 0–2 (the manager, a String and the JoinPoint) to onPause_aroundBody78, and returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnPauseClosure extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.onPause_aroundBody78((AiolosAnalysisManager)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }

    public OnPauseClosure(Object[] state) {
        super(state);
    }
}
