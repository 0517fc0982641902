/*
 * AspectJ around-closure for the woven TelephonyManager.getSimOperator call. state[0] holds the
 * manager, and run returns its SIM operator string to the proceeding advice.
 */
package com.jalnoren.world.component.util.base.net;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class KidsNetUtil$AjcClosure1 extends AroundClosure {
    @Override
    public final Object run(Object[] args) {
        Object[] state = this.state;
        TelephonyManager manager = (TelephonyManager) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        ConnectivityManager connectivityManager = KidsNetUtil.connectivityManager;
        return manager.getSimOperator();
    }
}
