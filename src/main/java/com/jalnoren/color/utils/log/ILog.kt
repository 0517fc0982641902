package com.jalnoren.color.utils.log

import android.util.Log

/**
 * A class that logs under its own tag: messages go to [KidsLogUtil] at debug level under
 * [mainTag], with [subTag] put in front (in brackets when [appendBracket]).
 */
interface ILog {
    fun mainTag(): KidsLogTag = KidsLogTag.DrawColor

    fun subTag(): String? = ""

    fun appendBracket(): Boolean = true

    fun log(message: String, vararg args: Any?) {
        logAt(Log.DEBUG, message, *args)
    }

    fun logAt(priority: Int, message: String, vararg args: Any?) {
        val sub = subTag()
        val text = when {
            sub.isNullOrEmpty() -> message
            appendBracket() -> "【$sub】$message"
            else -> sub + message
        }
        KidsLogUtil.log(priority, mainTag(), text, *args)
    }

    fun li(message: String, vararg args: Any?): Unit = logAt(Log.INFO, message, *args)

    fun lw(message: String, vararg args: Any?): Unit = logAt(Log.WARN, message, *args)

    fun le(message: String, vararg args: Any?): Unit = logAt(Log.ERROR, message, *args)

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("lwText")
    fun String.lw(vararg args: Any?): Unit = lw(this, *args)

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("logText")
    fun String.log(vararg args: Any?) {
        log(this, *args)
    }
}
