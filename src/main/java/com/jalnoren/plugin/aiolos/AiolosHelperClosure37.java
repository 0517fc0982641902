/*
 * Around-closure for getMac: run returns the String from getMacBody36, given the JoinPoint held
 * alone at state[0].
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure37 extends AroundClosure {
    public AiolosHelperClosure37(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        return AiolosHelper.getMacBody36((JoinPoint) state[0]);
    }
}
