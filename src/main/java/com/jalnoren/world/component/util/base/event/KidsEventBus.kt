/*
 * Delivers posted events to registered callbacks through one shared flow per event key. Each key's
 * collector coroutine calls every callback in descending priority, on that callback's own
 * dispatcher. Subscribe and unregister update all three maps together under one lock. The first
 * subscription to a key creates its flow and collector, and removing the last one cancels them.
 */
package com.jalnoren.world.component.util.base.event

import com.jalnoren.world.business.base.module.globalconfig.event.GlobalConfigEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 自定义事件总线，支持协程、优先级、一次性事件
 */
object KidsEventBus {

    /** 所有事件订阅的事件（key 可以是字符串、类、枚举等） */
    private val eventsByKey = ConcurrentHashMap<Any, CopyOnWriteArrayList<KidsEvent<Any>>>()

    /** 订阅者对应的事件 key 列表（用于批量解绑） */
    private val keysBySubscriber = ConcurrentHashMap<Any, CopyOnWriteArrayList<Any>>()

    /** 事件流（用于跨线程事件分发） */
    private val flowsByKey = ConcurrentHashMap<Any, KidsEventFlow<Any>>()

    /** 私有协程作用域，用于事件分发调度 */
    private val busScope = CoroutineScope(Dispatchers.Default)

    /**
     * Guards compound updates across the three maps; since it is reentrant, unregisterAll can call
     * unregister while holding it.
     */
    private val lock = Any()

    /**
     * 注册普通事件（默认在 Default 线程接收）
     */
    @JvmStatic
    fun register(subscriber: Any, eventClass: Class<*>, consumer: KidsEventConsumer<Any>): KidsEvent<Any>? {
        return subscribe(subscriber, eventClass, Dispatchers.Default, 0, false, consumer)
    }

    /**
     * 注册主线程事件（回调在 Main 线程）
     */
    @JvmStatic
    fun registerOnMain(subscriber: Any, eventClass: Class<*>, consumer: KidsEventConsumer<Any>): KidsEvent<Any>? {
        return subscribe(subscriber, eventClass, Dispatchers.Main, 0, false, consumer)
    }

    /** Registers with a dispatcher and priority of the caller's choice (higher is served first). */
    fun subscribeOnMain(subscriber: Any, eventClass: Class<*>, dispatcher: CoroutineDispatcher, priority: Int, once: Boolean, consumer: KidsEventConsumer<Any>) =
        subscribe(subscriber, eventClass, dispatcher, priority, once, consumer)

    /**
     * 注册一次性 GlobalConfigEvent 事件（回调执行一次后自动注销）
     */
    @JvmStatic
    fun registerSticky(subscriber: Any, dispatcher: CoroutineDispatcher, consumer: KidsEventConsumer<Any>) {
        // The result is discarded, so a duplicate registration is ignored without notice.
        subscribe(subscriber, GlobalConfigEvent::class.java, dispatcher, 0, true, consumer)
    }

    /**
     * 注册事件（带优先级控制，值越大优先级越高）
     */
    private fun subscribe(
        subscriber: Any,
        eventClass: Class<*>,
        dispatcher: CoroutineDispatcher,
        priority: Int,
        once: Boolean,
        consumer: KidsEventConsumer<Any>
    ): KidsEvent<Any>? {
        synchronized(lock) {
            val keys = keysBySubscriber.getOrPut(subscriber) {
                CopyOnWriteArrayList()
            }

            val key = toKey(eventClass)

            // A subscriber holds at most one subscription per key; a second attempt, even with
            // another dispatcher or consumer, returns null.
            if (keys.contains(key)) {
                return null
            }

            if (flowsByKey[key] == null) {
                // With no replay, no past event is kept; beyond the one extra buffer slot, emit
                // suspends the posting coroutine until the collector catches up.
                val sharedFlow = MutableSharedFlow<Any>(
                    replay = 0,
                    extraBufferCapacity = 1,
                    onBufferOverflow = BufferOverflow.SUSPEND
                )

                // The collector runs on the first subscription's dispatcher and switches per entry
                // with withContext, so callbacks for one key run one after another.
                val job = busScope.launch(dispatcher) {
                    sharedFlow.collect { event ->
                        val list = eventsByKey.getOrPut(key) { CopyOnWriteArrayList() }
                        // Iterates a snapshot in priority order, so removals during delivery do
                        // not disturb the current pass.
                        list.forEach {
                            withContext(it.dispatcher) {
                                it.consumer.accept(event)

                                // Removes every entry of this subscriber under this key; if none
                                // remain, this collector's job is cancelled.
                                if (it.once) {
                                    unregister(it.subscriber, it.eventClass)
                                }
                            }
                        }
                    }
                }

                flowsByKey[key] = KidsEventFlow(sharedFlow, job)
            }

            val event = KidsEvent(subscriber, eventClass, dispatcher, priority, once, consumer)

            val list = eventsByKey.getOrPut(key) { CopyOnWriteArrayList() }
            list.add(event)

            // 排序
            val sortedList = ArrayList(list)
            // Sorting a copy and refilling keeps descending priority, and the stable sort keeps
            // ties in registration order, so priorities 0, 5, 0 become 5, first 0, second 0.
            if (sortedList.size > 1) {
                sortedList.sortByDescending { it.priority }
            }
            list.clear()
            list.addAll(sortedList)

            // 记录订阅者及 key
            keys.add(key)

            return event
        }
    }

    /**
     * 向指定事件类型发送事件（先取得事件流，延迟 32 毫秒后发送）
     */
    @JvmStatic
    fun post(event: Any) {
        busScope.launch {
            // The flow is looked up before the wait, so a key first subscribed during those 32 ms
            // misses this event.
            val eventFlow = flowsByKey[toKey(event)]
            delay(32L)
            eventFlow?.flow?.emit(event)
        }
    }

    /**
     * 延迟 delayMillis 毫秒后，将事件发送到对应类型的订阅者
     */
    @JvmStatic
    fun postAfterDelay(delayMillis: Long, event: Any) {
        busScope.launch {
            // Unlike post, the lookup follows the wait, so subscriptions made during the delay
            // receive the event.
            delay(delayMillis)
            flowsByKey[toKey(event)]?.flow?.emit(event)
        }
    }

    /**
     * 注销指定事件类型的监听器
     */
    @JvmStatic
    fun unregister(subscriber: Any, eventClass: Any) {
        synchronized(lock) {

            val key = toKey(eventClass)

            val eventList = eventsByKey[key]
            eventList?.forEach {
                if (it.subscriber == subscriber) {
                    eventList.remove(it)
                }
            }

            // True when the list is missing or empty; a later subscribe then builds a new flow and
            // collector.
            if (eventList?.isEmpty() != false) {
                eventsByKey.remove(key)

                // 取消 job 并移除共享流
                flowsByKey.remove(key)?.job?.cancel()
            }

            keysBySubscriber[subscriber]?.let {
                it.remove(key)
                if (it.isEmpty()) {
                    keysBySubscriber.remove(subscriber)
                }
            }
        }
    }

    /**
     * 注销指定订阅者的所有事件监听器
     */
    @JvmStatic
    fun unregisterAll(subscriber: Any) {
        synchronized(lock) {
            // 根据订阅者 key 注销
            keysBySubscriber[subscriber]?.toList()?.forEach {
                unregister(subscriber, it)
            }
        }
    }

    /**
     * Every string maps to the String class, so any posted string reaches all string subscribers.
     * An enum constant with its own body has an anonymous class that isEnum rejects, so its
     * superclass is used.
     */
    private fun toKey(event: Any): Any {
        return when (event) {
            is String -> event.javaClass
            is Class<*> -> event
            is Enum<*> -> event.javaClass.let { if (it.isEnum) it else it.superclass }
            else -> event.javaClass
        }
    }

}
