/*
 * Has no members; loading the class only runs a static block that builds a ConcurrentHashMap.
 */
package com.ralbetec.android.base.util;

import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class SpUtilBackups {

    static {
        new ConcurrentHashMap<>();
    }
}
