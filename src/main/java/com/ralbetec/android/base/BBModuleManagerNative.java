/*
 * Keeps named IModule objects in one static concurrent map, so every instance of this manager sees
 * the same entries. addModule refuses a name that is already present, replaceModule overwrites it,
 * getModule and listModules read the map, and releaseModule asks a module to release itself.
 */
package com.ralbetec.android.base;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.PopupKeys;

/**
 * 模块管理原生态实现
 */
final class BBModuleManagerNative<T> implements IBBModuleManager<T>{

    public final static ConcurrentHashMap modules = new ConcurrentHashMap();

    @Override
    public final IModule replaceModule(String name, IModule iModule) {
        // Returns the module that was under this name before, or null when the name is new.
        return (IModule) modules.put(name, iModule);
    }

    @Override
    public final String[] listModules() {
        String[] moduleList = new String[modules.size()];
        modules.keySet().toArray(moduleList);
        return moduleList;
    }

    @Override
    public final void addModule(String name, IModule iModule) throws ModuleExistException {
        if (modules.containsKey(name)) {
            throw new ModuleExistException(PopupKeys.concat("module has added, please check module name[", name, "]", ""));
        } else {
            modules.put(name, iModule);
        }
    }

    @Override
    public final void releaseModule(String name) {
        // Release leaves the entry in the map, so getModule still returns the module afterwards;
        // an unknown name does nothing.
        IModule module = getModule(name);
        if (module != null) {
            module.release();
        }
    }

    @Override
    public final IModule getModule(String name) {
        return (IModule) modules.get(name);
    }

}
