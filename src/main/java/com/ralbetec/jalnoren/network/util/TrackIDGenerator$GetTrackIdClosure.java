/*
 * AspectJ around-closure for getTrackId: state[0] holds the join point, and run ignores its own
 * arguments and returns doGetTrackId's result.
 */
package com.ralbetec.jalnoren.network.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrackIDGenerator$GetTrackIdClosure extends AroundClosure {
    public TrackIDGenerator$GetTrackIdClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return TrackIDGenerator.doGetTrackId((JoinPoint) this.state[0]);
    }
}
