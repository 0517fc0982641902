/*
 * Around-closure for startTrack(String, String, Map): run casts state[2] to a raw Map and passes
 * it, with the two strings and state[3], to startTrackBody18.
 */
package com.jalnoren.plugin.aiolos;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure19 extends AroundClosure {
    public AiolosHelperClosure19(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.startTrackBody18((String) state[0], (String) state[1], (Map) state[2], (JoinPoint) state[3]);
        return null;
    }
}
