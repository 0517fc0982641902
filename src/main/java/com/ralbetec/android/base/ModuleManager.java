package com.ralbetec.android.base;

import android.content.Context;

/**
 * Static access to the module registry and the app context held by {@link BBModuleManager}.
 */
public final class ModuleManager {

    private ModuleManager() {
    }

    public static Context getContext() {
        return BBModuleManager.getContext();
    }

    public static Context getAppContext() {
        return BBModuleManager.getContext();
    }

    public static void registerModule(String name, IModule module) throws ModuleExistException {
        BBModuleManager.addModule(name, module);
    }
}
