/*
 * Holds the arguments of one getInstalledPackages call so the around-advice can run it; run
 * unpacks them as the PackageManager, the int flags and the join point and calls WMRApkUtil's
 * direct body.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.pm.PackageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WMRApkUtil$AjcClosure1 extends AroundClosure {
    public WMRApkUtil$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state is the array given to the constructor, in the order WMRApkUtil builds it.
        Object[] state = this.state;
        return WMRApkUtil.getInstalledPackages_aroundBody0((PackageManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    }
}
