/*
 * Holds the arguments of one AppGlobal.getInt call (key, boxed default, join point) and runs the
 * real lookup, boxing its int result so the advice can return it as Object.
 */
package com.jalnoren.plugin.base.app;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AppGlobal$AjcClosure3 extends AroundClosure {

    public AppGlobal$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        return Conversions.intObject(AppGlobal.getInt_aroundBody2((String) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]));
    }
}
