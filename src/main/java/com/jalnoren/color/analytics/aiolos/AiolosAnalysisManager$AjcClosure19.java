/*
 * Around closure that calls startTrack_aroundBody18 with two strings and a Map from its captured
 * array, then returns null.
 */
package com.jalnoren.color.analytics.aiolos;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure19 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Order is manager, two strings, the raw Map, and the join point last at index 4; run's
        // own argument is unused.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.startTrack_aroundBody18((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (Map) state[3], (JoinPoint) state[4]);
        return null;
    }
}
