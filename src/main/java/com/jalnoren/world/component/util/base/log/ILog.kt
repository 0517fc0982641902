package com.jalnoren.world.component.util.base.log

/**
 * Logging for a class: messages go to [logTag]'s channel, prefixed with [logSubTag] when it is
 * not empty. Messages are format strings for their arguments.
 */
interface ILog {
    val logTag: KidsLogTag

    val logSubTag: String
        get() = ""

    fun log(msg: String, vararg args: Any) = logD(msg, *args)

    fun logD(msg: String?, vararg args: Any?) = KidsLog.logDebug(logTag, withSubTag(msg), *args)

    fun logI(msg: String?, vararg args: Any?) = KidsLog.logInfo(logTag, withSubTag(msg), *args)

    fun logW(msg: String?, vararg args: Any?) =
        KidsLog.logAtLevel(android.util.Log.WARN, logTag, withSubTag(msg), *args)

    fun logE(msg: String?, vararg args: Any?) = KidsLog.logError(logTag, withSubTag(msg), *args)

    private fun withSubTag(msg: String?): String? =
        if (logSubTag.isEmpty()) msg else "【$logSubTag】$msg"
}
