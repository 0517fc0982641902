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
        val sub = subTag()
        val text = when {
            sub.isNullOrEmpty() -> message
            appendBracket() -> "【$sub】$message"
            else -> sub + message
        }
        KidsLogUtil.log(Log.DEBUG, mainTag(), text, *args)
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("logText")
    fun String.log(vararg args: Any?) {
        log(this, *args)
    }
}
