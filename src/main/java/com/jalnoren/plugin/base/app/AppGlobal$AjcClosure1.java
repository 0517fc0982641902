/*
 * Holds the arguments of one AppGlobal.setInt call (key, boxed value, join point) so
 * IPCIntercept's around advice can run the real store; run always returns null.
 */
package com.jalnoren.plugin.base.app;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AppGlobal$AjcClosure1 extends AroundClosure {

    public AppGlobal$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        AppGlobal.setInt_aroundBody0((String) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
