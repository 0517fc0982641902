/*
 * Around-closure for startEvent(String): run ignores its own args parameter, calls startEventBody0
 * with state[0] and the JoinPoint at state[1], and returns null.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure1 extends AroundClosure {
    public AiolosHelperClosure1(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.startEventBody0((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
