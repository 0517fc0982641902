/*
 * Closure that PerformanceAspect's around advice runs to make the actual
 * AppUtils.getAppVersionCode() call for initBasicPackage's comparison read. run takes the strategy
 * and join point from state slots 0 and 1, then boxes the int result with Conversions.intObject so
 * the advice can return it as an Object.
 */
package com.ralbetec.android.config.library.adapter;

import com.ralbetec.android.util.AppUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IBBConfigImplStrategy$AjcClosure1 extends AroundClosure {
    public IBBConfigImplStrategy$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public final Object run(Object[] args) {
        Object[] state = this.state;
        IBBConfigImplStrategy strategy = (IBBConfigImplStrategy) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        JoinPoint.StaticPart staticPart = IBBConfigImplStrategy.versionCodeCallSite;
        return Conversions.intObject(AppUtils.getAppVersionCode());
    }
}
