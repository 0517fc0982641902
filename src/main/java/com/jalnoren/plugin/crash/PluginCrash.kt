/*
 * Sets up crash collection once the user has agreed to permissions, and passes app, game and popup
 * exception reports to BBCrash. permissionAgreedInit decides whether BBCrash starts. It then makes
 * ExceptionManager build its handlers, installs ExceptionManager's uncaught handler on the current
 * thread and as the process default, and hooks RxJava and PopupSDK errors. The report and setter
 * methods pass their arguments straight to BBCrash.
 */
package com.jalnoren.plugin.crash

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.plugin.crash.catcher.ExceptionManager
import com.jalnoren.world.business.base.module.analysis.ICrash
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.bean.CrashConfig
import com.jalnoren.world.component.util.popup.core.PopupSDK
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.bbcrash.BBCrash
import io.reactivex.plugins.RxJavaPlugins
import unnamed.ActivityTracker
import unnamed.CancelListenerFactory
import unnamed.CrashReporter

/**
 * 崩溃插件
 */
@Route(path = "/Plugin_Crash/Crash")
class PluginCrash : ICrash {

    override fun permissionAgreedInit() {
        val packageName = BBHelper.getPackageName()
        //游戏UI进程名
        val processNames = arrayOf(packageName + ":world_game", packageName + ":world_game_sub")
        //未关闭崩溃收集时初始化BBCrash
        if (GlobalConfig.getConfig(CrashConfig::class.java)?.enable != false) {
            // Only an explicit enable == false skips BBCrash; a missing config or a null flag
            // still starts it. The UI processes are the package name plus a suffix, e.g.
            // "com.example:world_game" and "com.example:world_game_sub".
            BBCrash.init(BBHelper.getAppContext(),
                BBCrash.InitParameters()
                    .setUiProcessNames(*processNames)
                    .setAbroad(true)
            )
        }
        //加载对应的Handler
        ExceptionManager.handlers
        //全局未捕获异常监听
        Thread.currentThread().setUncaughtExceptionHandler(ExceptionManager.uncaughtHandler)
        // The earlier access to ExceptionManager has already initialised it, so its
        // originalHandler holds the previous default before this call replaces that default with
        // uncaughtHandler.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionManager.uncaughtHandler)
        //RxJava 异常捕获
        val activityTracker = ActivityTracker(2)
        // RxJavaPlugins keeps a single global error handler, so this replaces any handler set
        // before it.
        RxJavaPlugins.setErrorHandler(CancelListenerFactory(activityTracker, 18))
        //弹窗异常上报
        PopupSDK.crashReporter = CrashReporter(1)
    }

    override fun reportAppException(errorType: String, errMsg: String, stackTrace: String) {
        BBCrash.postAppExceptionMessage(errorType, errMsg, stackTrace)
    }

    override fun reportGameException(game: Int, errorType: String, errMsg: String, stackTrace: String) {
        BBCrash.postGameExceptionMessage(game, errorType, errMsg, stackTrace)
    }

    override fun setServerConfig(isCheckEnabled: Boolean, isDeviceInfoEncrypt: Boolean) {
        BBCrash.setServerConfig(isCheckEnabled, isDeviceInfoEncrypt)
    }

    override fun setCustomData(bizName: String, value: String) {
        BBCrash.setCustomData(bizName, value)
    }

    companion object {

        /**
         * 反馈弹框处理异常
         * @param thread Thread
         * @param t Throwable
         */
        @JvmStatic
        fun reportPopupException(thread: Thread, t: Throwable) {
            // @JvmStatic lets Java callers use this as a plain static method; it only forwards to
            // the private poster.
            postPopupException(thread, t)
        }

        /**
         * 弹框运行时异常上传
         * @param thread Thread
         * @param t Throwable
         */
        private fun postPopupException(thread: Thread, t: Throwable) {
            // A null t.message is passed on unchanged, and the full stack trace is sent as text
            // under the fixed error type.
            BBCrash.postAppExceptionMessage("弹窗异常", t.message, t.stackTraceToString())
        }
    }

}
