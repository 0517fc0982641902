/*
 * Storage contract behind BBModuleManager: add, look up, replace, list and release modules by
 * name. DefaultModuleRegistry implements it.
 */
package com.ralbetec.android.base;

public interface ModuleRegistry<T> {

    IModule replaceModule(String moduleName, IModule module);

    /**
     *
     * @param moduleName 需要获取的 module name
     * @return IModule
     */
    IModule<T> getModule(String moduleName);

    void addModule(String moduleName, IModule module) throws ModuleExistException;

    String[] listModules();

    void releaseModule(String moduleName);
}
