/*
 * Around-closure for viewActivating(String): run calls viewActivatingBody26 with state[0] and the
 * JoinPoint at state[1], then returns null.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure27 extends AroundClosure {
    public AiolosHelperClosure27(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.viewActivatingBody26((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
