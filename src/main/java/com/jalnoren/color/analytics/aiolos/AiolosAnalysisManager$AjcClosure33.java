/*
 * Around closure that passes one stored string to setGoogleAppInstanceId_aroundBody32 and returns
 * null once that void body finishes.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure33 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure33(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Values come from the stored array in the order manager, String, join point; the run
        // parameter is unused.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.setGoogleAppInstanceId_aroundBody32((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
