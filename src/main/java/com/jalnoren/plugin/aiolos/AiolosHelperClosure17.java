/*
 * Around-closure for startTrack(String, Map): run casts state[1] to a raw Map and calls
 * startTrackBody16 with the JoinPoint at state[2], returning null.
 */
package com.jalnoren.plugin.aiolos;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure17 extends AroundClosure {
    public AiolosHelperClosure17(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.startTrackBody16((String) state[0], (Map) state[1], (JoinPoint) state[2]);
        return null;
    }
}
