/*
 * AspectJ around-closure that makes the original PackageManager.getInstalledPackages(int) call. It
 * unpacks the target manager, the boxed flags and the join point from its captured state array, in
 * that order.
 */
package com.ralbetec.android.sign.util;

import android.content.pm.PackageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SignatureUtil$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PackageManager packageManager = (PackageManager) state[0];
        int flags = Conversions.intValue(state[1]);
        JoinPoint joinPoint = (JoinPoint) state[2];
        JoinPoint.StaticPart staticPart = SignatureUtil.INSTALLED_PACKAGES_CALL;
        return packageManager.getInstalledPackages(flags);
    }
}
