/*
 * Lazily creates one SharjahUtil with double-checked locking on the class and hands it out; the
 * class holds no other state or behavior.
 */
package com.ralbetec.android.analysis.sharjah.util;

public class SharjahUtil {
    public static SharjahUtil instance = null;

    public static SharjahUtil getInstance() {
        if(instance == null) {
            synchronized(SharjahUtil.class) {
                if(instance == null) {
                    instance = new SharjahUtil();
                }
            }
        }
        return instance;
    }
}
