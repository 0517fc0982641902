/*
 * Holds a shared SharjahAESHeader and an AspectJ aspect singleton created in a static block. If
 * building the aspect throws, instance stays null and the Throwable is kept in initError, so class
 * loading does not fail.
 */
package com.ralbetec.android.analysis.sharjah.network.head;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SharjahAESHeaderAspect {
    public static final SharjahAESHeader aesHeader = new SharjahAESHeader();
    public static final Throwable initError;
    public static final SharjahAESHeaderAspect instance;

    static {
        SharjahAESHeaderAspect single;
        Throwable error;
        try {
            single = new SharjahAESHeaderAspect();
            error = null;
        } catch (Throwable e) {
            single = null;
            error = e;
        }
        instance = single;
        initError = error;
    }
}
