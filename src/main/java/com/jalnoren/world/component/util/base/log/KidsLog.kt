/*
 * Handles the app's logging. Message logging goes through Timber, using the tag from KidsLogTag
 * and its module prefixed to the message, and is dropped while enabled is false. The short aliases
 * i, d and e and the exception reporters all funnel into logAtLevel or printStackTrace.
 * printStackTrace always writes the trace to standard error. Only when logging is enabled and a
 * dialog is requested does it switch to the main thread through appScope to show a dialog or toast
 * and then log the trace.
 */
package com.jalnoren.world.component.util.base.log

import android.app.AlertDialog
import android.util.Log
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import timber.log.Timber

object KidsLog {

    /***
     * Whether to enable the log
     */
    @JvmField
    var enabled: Boolean = false

    /**
     * This Java-facing accessor shares the enabled flag, so writing either one changes both.
     */
    @JvmStatic
    var isEnable: Boolean
        get() = enabled
        set(value) { enabled = value }

    @JvmStatic
    fun reportThrowable(e: Throwable?, showDialog: Boolean) = printStackTrace(e, showDialog)

    @JvmStatic
    fun printException(e: Throwable?, showDialog: Boolean) = printStackTrace(e, showDialog)

    @JvmStatic
    fun e(e: Throwable?, showDialog: Boolean) = printStackTrace(e, showDialog)

    @JvmStatic
    fun i(logTag: KidsLogTag, msg: String?, vararg arg: Any?) = logInfo(logTag, msg, *arg)

    @JvmStatic
    fun d(logTag: KidsLogTag, msg: String?, vararg arg: Any?) = logDebug(logTag, msg, *arg)

    @JvmStatic
    fun e(logTag: KidsLogTag, msg: String?, vararg arg: Any?) = logError(logTag, msg, *arg)


    @JvmStatic
    fun printStackTrace(e: Throwable?, showDialog: Boolean) {
        // Null throwables are ignored without any output.
        e ?: return
        e.printStackTrace()
        if (enabled && showDialog) {
            launchOnMain(appScope) {
                // Shows a dialog when there is a current activity, and a toast otherwise.
                ActivityManager.currentActivity()?.let {
                    AlertDialog.Builder(it)
                        .setTitle("Debug错误")
                        .setMessage("(详细查看Log) ${e.message}")
                        .show()
                } ?: ToastUtil.showToast("【详细查看Log】${e.message}")
                // enabled is still checked here, so if it is turned off before this runs on the
                // main thread, only the dialog or toast appears. The thread name is the main
                // thread's, since this block runs on Dispatchers.Main. Wrapping in Throwable(e)
                // makes the logged trace start inside this block, with e as its cause.
                logError(
                    KidsLogTag.Exception,
                    "【详细查看Log】%s %s",
                    Thread.currentThread().name,
                    Log.getStackTraceString(Throwable(e))
                )
            }
        }
    }

    @JvmStatic
    fun logAtLevel(
        level: Int,
        logTag: KidsLogTag,
        msg: String?,
        vararg arg: Any?
    ) {
        if (!enabled) return
        val formatString = "${logTag.module}$msg"
        // Unknown levels fall back to debug: Log.ASSERT (7) logs at debug.
        when (level) {
            Log.VERBOSE -> Timber.tag(logTag.tag).v(formatString, *arg)
            Log.DEBUG -> Timber.tag(logTag.tag).d(formatString, *arg)
            Log.INFO -> Timber.tag(logTag.tag).i(formatString, *arg)
            Log.WARN -> Timber.tag(logTag.tag).w(formatString, *arg)
            Log.ERROR -> Timber.tag(logTag.tag).e(formatString, *arg)
            else -> Timber.tag(logTag.tag).d(formatString, *arg)
        }
    }

    @JvmStatic
    fun logInfo(
        logTag: KidsLogTag,
        msg: String?,
        vararg arg: Any?
    ) = logAtLevel(Log.INFO, logTag, msg, *arg)

    @JvmStatic
    fun logDebug(
        logTag: KidsLogTag,
        msg: String?,
        vararg arg: Any?
    ) = logAtLevel(Log.DEBUG, logTag, msg, *arg)

    @JvmStatic
    fun logError(
        logTag: KidsLogTag,
        msg: String?,
        vararg arg: Any?
    ) = logAtLevel(Log.ERROR, logTag, msg, *arg)

    @JvmStatic
    fun logRelease(formatString: String) {
        // This is the one path that ignores enabled and writes through android Log rather than
        // Timber.
        Log.i(KidsLogTag.Release.tag, "${KidsLogTag.Release.module}$formatString")
    }
}
