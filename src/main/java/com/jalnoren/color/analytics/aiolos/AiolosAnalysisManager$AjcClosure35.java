/*
 * Around closure that forwards three stored strings to setHuaweiPromoteInfo_aroundBody34 and
 * returns null after the void call.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure35 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure35(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Array layout is manager, three strings, join point at index 4; a mismatch fails at the
        // casts before the body runs.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.setHuaweiPromoteInfo_aroundBody34((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
