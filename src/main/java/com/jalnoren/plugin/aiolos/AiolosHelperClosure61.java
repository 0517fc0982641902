/*
 * Around-closure for recordEvent(String): run calls recordEventBody60 with the event id at
 * state[0] and the JoinPoint at state[1], returning null.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure61 extends AroundClosure {
    public AiolosHelperClosure61(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.recordEventBody60((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
