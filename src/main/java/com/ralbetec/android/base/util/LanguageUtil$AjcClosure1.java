/*
 * Runs the real TelephonyManager.getSimOperator call for the around advice that getSimOperatorCode
 * invokes.
 */
package com.ralbetec.android.base.util;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LanguageUtil$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        // getSimOperatorCode builds the state array with the manager first and the join point
        // second; the args parameter is not read.
        TelephonyManager telephonyManager = (TelephonyManager) closureState[0];
        JoinPoint joinPoint = (JoinPoint) closureState[1];
        String language = LanguageUtil.defaultLanguage;
        return telephonyManager.getSimOperator();
    }

    public LanguageUtil$AjcClosure1(Object[] args) {
        super(args);
    }
}
