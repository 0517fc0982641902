/*
 * Wraps a Context and a JoinPoint for the AsmProxy around advice. When the advice runs the
 * closure, it calls NetworkUtils.isConnectedBody and returns the result boxed as a Boolean.
 */
package com.ralbetec.android.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IsConnectedClosure extends AroundClosure {
    public IsConnectedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] _state) {
        Object[] state = this.state;
        return Conversions.booleanObject(NetworkUtils.isConnectedBody((Context) state[0], (JoinPoint) state[1]));
    }
}
