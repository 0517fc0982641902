/*
 * Implements the module-manager contract as one eagerly created instance whose methods delegate to
 * BBModuleManager's static registry. getModule returns the module's implementation object, which
 * is built on first request, while getBaseModule returns the registered module itself.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleUnRegisterException;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;

final class ModuleManagerImpl implements IModuleManager {

    private static ModuleManagerImpl instance = new ModuleManagerImpl();

    @Override
    public void addModule(String name, BBModule module) throws ModuleExistException {
        // Any exception from the registry is printed and swallowed, including one for a name
        // already in use, so ModuleExistException never reaches callers.
        try {
            BBModuleManager.addModule(name, module);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getModule(String name) throws ModuleUnRegisterException {
        IModule baseModule = BBModuleManager.getModule(name);
        return baseModule != null ? baseModule.getIModuleImpl() : null;
    }

    @Override
    public <T> T getModule(String name, Class<T> clazz) throws ModuleUnRegisterException {
        IModule baseModule = BBModuleManager.getModule(name);
        // clazz only fixes the return type; the object is not checked against it.
        return baseModule != null ? (T) baseModule.getIModuleImpl() : null;

    }

    public static ModuleManagerImpl get() {
        return instance;
    }

    @Override
    public void releaseModule(String name) {
        BBModuleManager.releaseModule(name);
    }

    @Override
    public void releaseAllModule() {
    }

    @Override
    public boolean isModuleExist(String name) {
        // A module counts as existing only if it is registered and its implementation is non-null.
        // Asking builds that implementation if it was not built yet.
        return getModule(name) != null;
    }

    @Override
    public String[] listModules() {
        return BBModuleManager.listModules();
    }


    @Override
    public void replaceModule(String name, BBModule newModule) {
        BBModuleManager.replaceModule(name, newModule);
    }

    @Override
    public IModule getBaseModule(String name) {
        return BBModuleManager.getModule(name);
    }
}
