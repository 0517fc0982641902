/*
 * Around-closure for onResume: run calls onResumeBody52 with the activity name at state[0] and the
 * JoinPoint at state[1], returning null.
 */
package com.jalnoren.plugin.aiolos;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiolosHelperClosure53 extends AroundClosure {
    public AiolosHelperClosure53(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        AiolosHelper.onResumeBody52((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
