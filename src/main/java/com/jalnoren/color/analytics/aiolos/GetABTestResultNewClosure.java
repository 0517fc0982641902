/*
 * Holds AspectJ around state for AiolosAnalysisManager. run ignores its args, passes state slots
 * 0–3 (the manager, two Strings and the JoinPoint) to getABTestResultNew_aroundBody70, and returns
 * that result unchanged.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetABTestResultNewClosure extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        return AiolosAnalysisManager.getABTestResultNew_aroundBody70((AiolosAnalysisManager)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
    }

    public GetABTestResultNewClosure(Object[] state) {
        super(state);
    }
}
