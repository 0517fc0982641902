/*
 * Around closure that passes a stored name and a Map into startTrack_aroundBody16, returning null
 * since that body is void.
 */
package com.jalnoren.color.analytics.aiolos;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure17 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The Map is cast without type arguments, so its entries are not checked here and reach
        // the body unchecked.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.startTrack_aroundBody16((AiolosAnalysisManager) state[0], (String) state[1], (Map) state[2], (JoinPoint) state[3]);
        return null;
    }
}
