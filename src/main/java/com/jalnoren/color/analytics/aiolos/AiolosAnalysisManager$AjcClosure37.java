/*
 * Around closure that replays setTofKey_aroundBody36 with two stored strings and then returns
 * null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure37 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure37(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Inputs are read from the constructor array, never from run's parameter; index 3 holds
        // the join point.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.setTofKey_aroundBody36((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
