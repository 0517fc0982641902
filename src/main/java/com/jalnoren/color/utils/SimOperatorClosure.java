/*
 * AspectJ around-closure whose run takes the TelephonyManager from the first slot of its captured
 * state and returns that manager's SIM operator string.
 */
package com.jalnoren.color.utils;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SimOperatorClosure extends AroundClosure {

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TelephonyManager mgr = (TelephonyManager) state[0];
        JoinPoint tp = (JoinPoint) state[1];
        ConnectivityManager connectivityManager1 = KidsNetUtil.connectivityManager;
        return mgr.getSimOperator();
    }
}
