/*
 * AspectJ around-closure for the version-code call in GrayReleaseDialogHelper. run returns
 * AppUtils.getAppVersionCode boxed by Conversions.intObject.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.util.AppUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GrayReleaseDialogHelper$AjcClosure1 extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        // The closure state must hold the GrayReleaseDialogHelper in slot 0 and a JoinPoint in
        // slot 1, or the casts fail.
        Object[] state = this.state;
        GrayReleaseDialogHelper helper = (GrayReleaseDialogHelper) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        org.aspectj.lang.JoinPoint.StaticPart staticPart = GrayReleaseDialogHelper.versionCodeCall;
        return Conversions.intObject(AppUtils.getAppVersionCode());

    }
}
