/*
 * Around closure that runs startTrack_aroundBody12 with two strings taken from its captured state
 * and returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure13 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Values come from the constructor array, not from run's parameter; a reordered array
        // would fail the casts.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.startTrack_aroundBody12((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
