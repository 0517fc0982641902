package com.jalnoren.world.component.util.base.debounce;

/**
 * 防抖策略枚举。
 * RESET：每次调用都重置计时
 * INTERCEPT：节流，在冷却期内忽略重复调用
 * QUEUE：队列，保存最后一次调用并在冷却后执行一次
 */
public enum DebounceStrategy {
    /**
     * DebounceAspect handles every value other than INTERCEPT and QUEUE as RESET.
     */
    RESET,      // 重置计时：每次都中断之前的流程
    INTERCEPT,  // 节流：在冷却期内忽略重复调用
    QUEUE       // 队列：合并重复调用，时间到后执行一次
}
