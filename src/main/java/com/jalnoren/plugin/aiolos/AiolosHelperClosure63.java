/*
 * Around-closure for recordEvent with two strings: run calls recordEventBody62 with state[0],
 * state[1] and the JoinPoint at state[2], returning null.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure63 extends AroundClosure {
    public AiolosHelperClosure63(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.recordEventBody62((String) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
