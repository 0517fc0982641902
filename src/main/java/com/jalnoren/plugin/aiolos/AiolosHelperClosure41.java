/*
 * Around-closure for getTimeStamp: because run must return an Object, it boxes the long from
 * getTimeStampBody40 with Conversions.longObject, and getTimeStamp unboxes it.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AiolosHelperClosure41 extends AroundClosure {
    public AiolosHelperClosure41(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.longObject(AiolosHelper.getTimeStampBody40((JoinPoint) state[0]));
    }
}
