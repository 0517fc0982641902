/*
 * Around-closure for setTag: run calls setTagBody30 with state[0], state[1] and the JoinPoint at
 * state[2], and returns null for the void method.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure31 extends AroundClosure {
    public AiolosHelperClosure31(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.setTagBody30((String) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
