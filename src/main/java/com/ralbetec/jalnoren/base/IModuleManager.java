package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleUnRegisterException;
import com.ralbetec.android.base.IModule;

/**
 * <p>Description:  模块管理接口<p>
 *
 */
interface IModuleManager {

    /**
     * 添加模块
     * @param name  模块名字
     * @param service   模块实现类
     */
    void addModule(String name, BBModule service) throws ModuleExistException;

    /**
     * Returns the registered module wrapper itself, not the object produced by its getIModuleImpl.
     */
    IModule getBaseModule(String name);

    /**
     * 获取对应模块，切勿乱用
     * @param name  模块名字
     */
    Object getModule(String name) throws ModuleUnRegisterException;
    <T> T getModule(String name,Class<T> clazz) throws ModuleUnRegisterException;


    /**
     * 释放模块
     * @param name  模块名字
     */
    void releaseModule(String name);

    /**
     * 释放所有模块
     */
    void releaseAllModule();

    /**
     * 模块是否存在
     */
    boolean isModuleExist(String name);

    /**
     * Names of the currently registered modules.
     */
    String[] listModules();

    /**
     * 替换模块
     */
    void replaceModule(String name, BBModule newModule);

}
