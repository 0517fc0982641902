package com.jalnoren.world.component.util.base.event

/**
 * 用于消费事件的自定义函数式接口
 */
fun interface KidsEventConsumer<T> {
    /**
     * Invoked on the subscription's dispatcher, inside that key's collector coroutine.
     */
    fun accept(value: T)
}
