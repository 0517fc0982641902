/*
 * Around closure that replays requestABTest_aroundBody64 with two stored strings and returns null
 * after the void call.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure65 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure65(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The stored array must be manager, two strings, then the join point at index 3.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.requestABTest_aroundBody64((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
