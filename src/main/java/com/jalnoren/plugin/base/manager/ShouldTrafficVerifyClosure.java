/*
 * An AspectJ around-closure whose run method passes the JoinPoint stored first in the
 * constructor's array to UserManager.shouldTrafficVerifyBody and boxes the boolean result.
 */
package com.jalnoren.plugin.base.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShouldTrafficVerifyClosure extends AroundClosure {
    public ShouldTrafficVerifyClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] state) {
        return Conversions.booleanObject(UserManager.shouldTrafficVerifyBody((JoinPoint) this.state[0]));
    }
}
