/*
 * Around closure that runs exitModule_aroundBody24 using the manager and string it captured,
 * returning null afterwards.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure25 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure25(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // All inputs come from the stored state array, whose elements must be manager, String and
        // join point in order.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.exitModule_aroundBody24((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
