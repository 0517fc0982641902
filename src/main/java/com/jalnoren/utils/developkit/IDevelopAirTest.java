package com.jalnoren.utils.developkit;

/**
 * Contract for checking whether air test mode is on and for setting up its controls.
 */
public interface IDevelopAirTest {

    /**
     * 是否处于air测试模式
     *
     * @return true:是    false:否
     */
    boolean isAirTest();

    /**
     * 初始化air测试相关的控制参数
     */
    void initAirTest();
}
