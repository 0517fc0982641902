/*
 * Holds process-wide exception state: numbered catch handlers, recorded stacks, a filter and an
 * uncaught handler that forwards to the default handler that existed when this object was first
 * touched. Initialisers run in declaration order, so originalHandler is read before PluginCrash
 * installs uncaughtHandler.
 */
package com.jalnoren.plugin.crash.catcher

import unnamed.CatchHandler
import unnamed.ExceptionFilter
import unnamed.HostLambda
import unnamed.UncaughtHandler

/**
 * 异常管理器
 * */
object ExceptionManager {
    /**
     * 捕获的异常处理器集合
     * */
    val handlers: LinkedHashMap<Int, CatchHandler> = linkedMapOf()

    /**
     * 异常堆栈的记录
     * */
    val records: ArrayList<CatchStackRecord> = arrayListOf()

    /**
     * 异常过滤器
     * */
    val exceptionFilter: ExceptionFilter = ExceptionFilter()

    /**
     * The linked map keeps keys 1 to 3 in insertion order.
     */
    init {
        handlers[1] = CatchHandler(0)
        handlers[2] = CatchHandler(1)
        handlers[3] = CatchHandler(2)
    }

    /**
     * 原始异常处理器
     * */
    val originalHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * 未捕获异常的处理: hands the exception on to [originalHandler]
     * */
    val uncaughtHandler: UncaughtHandler = UncaughtHandler(0).also {
        // The callback for UncaughtHandler id 0 is registered as soon as uncaughtHandler is built;
        // a null originalHandler ends the chain here.
        HostLambda.register(UncaughtHandler::class.java, 0) { _, _, args ->
            originalHandler?.uncaughtException(args[0] as Thread, args[1] as Throwable)
        }
    }
}
