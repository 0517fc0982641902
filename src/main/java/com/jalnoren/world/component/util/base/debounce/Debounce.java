package com.jalnoren.world.component.util.base.debounce;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 统一防抖注解。
 * <ul>
 *     <li>RESET：重置计时</li>
 *     <li>INTERCEPT：节流，在冷却期内忽略重复调用（默认）</li>
 *     <li>QUEUE：队列，合并重复调用，时间到后执行一次</li>
 * </ul>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Debounce {
    /**
     * 防抖时间间隔（毫秒），默认1000毫秒
     */
    long value() default 1000;

    /**
     * 执行策略，默认 INTERCEPT
     */
    DebounceStrategy strategy() default DebounceStrategy.INTERCEPT;
}
