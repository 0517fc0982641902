/*
 * Around closure for the three-string form of startEvent, calling startEvent_aroundBody4 and
 * returning null.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure5 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Indexes 1 to 3 are the event strings and index 4 is the join point; the constructor
        // array supplies all of them.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.startEvent_aroundBody4((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
