/*
 * Lazily resolves a module implementation by name through BBModuleManager, caching the first one
 * found and otherwise returning getDefaultModule.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.android.base.BBModuleManager;

abstract class BaseManagerTemplate<T> {
    private T impl;
    protected abstract String getModuleName();
    protected abstract T getDefaultModule();

    protected T getImpl(){
        if (impl == null) {
            synchronized (this) {
                if (impl != null) {
                    return impl;
                }
                try {
                    impl = (T) BBModuleManager.getModule(getModuleName()).getIModuleImpl();
                } catch (Exception ignored) {
                }
            }
        }
        // The default is never cached, so a failed lookup is retried on every call until it
        // succeeds.
        return impl != null ? impl : getDefaultModule();
    }
}
