package com.jalnoren.plugin.crash.catcher

/**
 * 异常堆栈的记录: one caught exception as [ExceptionManager.records] keeps it (written from that
 * list's element type; nothing reads a member of it yet).
 */
class CatchStackRecord(val thread: String?, val throwable: Throwable?)
