/*
 * Contract for registering, replacing, listing, looking up and releasing IModule objects by their
 * string names.
 */
package com.ralbetec.android.base;

/**
 * 模块管理接口
 */
public interface IBBModuleManager<T> {
    IModule replaceModule(String name, IModule iModule);

    String[] listModules();

    void addModule(String name, IModule iModule) throws ModuleExistException;

    void releaseModule(String name);

    IModule getModule(String name);


}
