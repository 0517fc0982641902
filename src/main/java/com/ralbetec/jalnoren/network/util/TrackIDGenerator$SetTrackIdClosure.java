/*
 * AspectJ around-closure for setTrackId: run passes state[0] as the link and state[1] as the join
 * point to doSetTrackId, then returns null.
 */
package com.ralbetec.jalnoren.network.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrackIDGenerator$SetTrackIdClosure extends AroundClosure {
    public TrackIDGenerator$SetTrackIdClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        TrackIDGenerator.doSetTrackId((String) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
