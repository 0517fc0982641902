/*
 * Around-closure for exitModule: run calls exitModuleBody24 with state[0] and the JoinPoint at
 * state[1], returning null because the method is void.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure25 extends AroundClosure {
    public AiolosHelperClosure25(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.exitModuleBody24((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
