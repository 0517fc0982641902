/*
 * Around closure that returns getABTestResult_aroundBody66's result for two stored string
 * arguments.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure67 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure67(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // This is the only two-argument getter here; its result passes through unchanged, unlike
        // the void request form.
        Object[] state = (Object[]) this.state;
        return AiolosAnalysisManager.getABTestResult_aroundBody66((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
