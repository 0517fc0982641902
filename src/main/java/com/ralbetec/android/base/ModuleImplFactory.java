/*
 * Always returns null for any module, so getIModuleImpl yields null.
 */
package com.ralbetec.android.base;

public final class ModuleImplFactory<T> {
    public static Object createImpl(IModule module) {
        return null;
    }
}
