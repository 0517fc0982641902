/*
 * AspectJ around-closure for setCacheTimeMillis: state[0] is the boxed cache time and state[1] the
 * join point, and run unboxes the time, calls doSetCacheTimeMillis and returns null.
 */
package com.ralbetec.jalnoren.network.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TrackIDGenerator$SetCacheTimeClosure extends AroundClosure {
    public TrackIDGenerator$SetCacheTimeClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        TrackIDGenerator.doSetCacheTimeMillis(Conversions.longValue(this.state[0]), (JoinPoint) this.state[1]);
        return null;
    }
}
