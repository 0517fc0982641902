/*
 * Around closure for startTrack_aroundBody14, the three-string form of startTrack, replayed from
 * stored state with a null result.
 */
package com.jalnoren.color.analytics.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosAnalysisManager$AjcClosure15 extends AroundClosure {
    public AiolosAnalysisManager$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // Layout is manager, three strings, then the join point at index 4; any other order throws
        // ClassCastException.
        Object[] state = (Object[]) this.state;
        AiolosAnalysisManager.startTrack_aroundBody14((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
