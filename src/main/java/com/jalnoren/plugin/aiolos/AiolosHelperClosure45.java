/*
 * Around-closure for getABTestResult: run returns the String from getABTestResultBody44, called
 * with state[0], state[1] and the JoinPoint at state[2].
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure45 extends AroundClosure {
    public AiolosHelperClosure45(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        return AiolosHelper.getABTestResultBody44((String) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
