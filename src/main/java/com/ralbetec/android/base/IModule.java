package com.ralbetec.android.base;

/**
 * 所有模块都实现此接口
 *
 */
public interface IModule<T> {
    /**
     * 模块名称
     * @return 模块名称
     */
    String getModuleName();

    /**
     * 模块 debug
     * @return debug
     */
    boolean isDebug();
    /**
     * 模块的依赖模块名称
     * @return 依赖模块名称数组
     */
    String[] listDependencies();

    /**
     * 模块版本
     * @return 模块版本
     */
    int getModuleVersion();

    /**
     * 是否为必须模块
     * @return 是否为必须模块
     */
    boolean isNecessary();

    /**
     * 释放模块
     */
    void release();


    /**
     * 模块描述
     * @return 模块描述
     */
    String desc();

    /**
     * 用于模块多 host 管理
     * @return host
     */
    String getHostChannel();

    /**
     * Replaces the host channel. BaseModule stores it as given and returns it from getHostChannel,
     * where the default is an empty string.
     */
    void setHostChannel(String hostChannel);

    /**
     * 每个模块只暴露一个实现接口
     * @return T 实现接口的类型
     */
    T getIModuleImpl();


}
