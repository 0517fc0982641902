/*
 * Around closure that hands one stored string to setOaid_aroundBody46 and returns null after that
 * setter body runs.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure47 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure47(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Order in the stored array is manager, String, join point; run's parameter is ignored.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.setOaid_aroundBody46((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
