/*
 * Around-closure for the three-string startTrack: run passes state[0] to state[2] and the
 * JoinPoint at state[3] to startTrackBody14, returning null.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure15 extends AroundClosure {
    public AiolosHelperClosure15(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.startTrackBody14((String) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
