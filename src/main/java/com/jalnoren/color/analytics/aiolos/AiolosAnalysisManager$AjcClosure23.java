/*
 * Around closure that replays enterModule_aroundBody22 with one stored string and returns null
 * after the body finishes.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure23 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure23(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Reads manager, module string and join point from the constructor array; the parameter
        // passed to run is ignored.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.enterModule_aroundBody22((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
