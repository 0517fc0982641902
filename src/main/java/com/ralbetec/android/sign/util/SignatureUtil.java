/*
 * Builds the static join point for the woven getInstalledPackages(int) call once, at class load.
 * The closure for that call reads this join point.
 */
package com.ralbetec.android.sign.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignatureUtil {
    // Join point of the woven PackageManager.getInstalledPackages(int) call
    public static final JoinPoint.StaticPart INSTALLED_PACKAGES_CALL;

    static {
        Factory factory = new Factory("SignatureUtil.java", SignatureUtil.class);
        INSTALLED_PACKAGES_CALL = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getInstalledPackages", "android.content.pm.PackageManager", "int", "arg0",
                "", "java.util.List"), 40);
    }
}
