/*
 * Around-closure for recordEvent with three strings: run passes state[0] to state[2] and the
 * JoinPoint at state[3] to recordEventBody64, returning null.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure65 extends AroundClosure {
    public AiolosHelperClosure65(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.recordEventBody64((String) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
