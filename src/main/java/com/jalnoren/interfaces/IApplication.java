package com.jalnoren.interfaces;

/**
 * 描述：构建网络组件
 */

public interface IApplication {
    /**
     * 加载网络框架
     */
    void initNetwork();
}
