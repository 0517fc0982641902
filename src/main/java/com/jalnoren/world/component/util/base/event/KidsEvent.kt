package com.jalnoren.world.component.util.base.event

import kotlinx.coroutines.CoroutineDispatcher

/**
 * 事件数据结构封装
 *
 * @param subscriber   订阅者
 * @param eventClass   事件类（支持类型）
 * @param dispatcher   线程
 * @param priority     优先级
 * @param once         是否只执行一次
 * @param consumer     回调函数
 */
class KidsEvent<T>(
    val subscriber: Any,
    val eventClass: Class<*>,
    val dispatcher: CoroutineDispatcher,
    val priority: Int,
    val once: Boolean,
    val consumer: KidsEventConsumer<T>
)
