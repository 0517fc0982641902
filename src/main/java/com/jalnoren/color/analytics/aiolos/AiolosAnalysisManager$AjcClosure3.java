/*
 * Around closure that calls startEvent_aroundBody2, the two-string form of startEvent, with stored
 * values, then returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure3 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The constructor array supplies manager, two strings and the join point; run ignores its
        // own parameter entirely.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.startEvent_aroundBody2((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
