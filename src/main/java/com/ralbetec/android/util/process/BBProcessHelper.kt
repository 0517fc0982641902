/*
 * Answers whether the app or the current process is in the foreground. init stores the
 * Application, sets up the activity tracker and the lifecycle owner, and only then registers the
 * observer whose flag both checks read first. When that flag settles nothing and strict mode is
 * on, the checks fall back to the screen being interactive and then to tracked activities.
 */
package com.ralbetec.android.util.process

import android.app.Application
import android.content.Context
import android.os.PowerManager
import com.ralbetec.android.util.ProcessUtils

class BBProcessHelper {
    companion object {
        /**
         * Null until init. While it is null, the strict fallbacks return false.
         */
        private var _application: Application? = null

        @JvmStatic
        fun init(application: Application) {
            _application = application
            RunningAppProcessAssist.init(application)
            BBProcessLifecycleOwner.init(application)
            ProcessLifecycleObserver.register()
        }

        @JvmStatic
        @JvmOverloads
        fun isAppOnForeground(strictMode: Boolean = true): Boolean {
            val isForeground = ProcessLifecycleObserver.isForeground
            if (isForeground == true) {
                return true
            }

            if (!strictMode) {
                return ProcessLifecycleObserver.isForeground == true
            }

            val context = try {
                // 访问 applicationContext，异常时视为不在前台
                _application?.applicationContext
                _application
            } catch (e: NullPointerException) {
                return false
            } ?: return false

            if (!isDeviceInteractive(context)) {
                return false
            }

            return RunningAppProcessAssist.isAppForeground()
        }

        @JvmStatic
        @JvmOverloads
        fun isProcessOnForeground(strictMode: Boolean = true): Boolean {
            // 根据 ProcessLifecycleOwner 监听的结果
            if (ProcessLifecycleObserver.isForeground != null) {
                // Once the lifecycle flag is known it wins, and the tracker's per-process
                // foreground state is reset before the flag is returned.
                RunningAppProcessAssist.resetCurrentProcessForeground()
                return ProcessLifecycleObserver.isForeground == true
            }
            // 不可用时，再根据 RunningAppProcessAssist 来判断，补充
            if (!strictMode) return false
            val context = try {
                // 访问 applicationContext，异常时视为不在前台
                _application?.applicationContext
                _application
            } catch (e: NullPointerException) {
                return false
            } ?: return false
            if (!isDeviceInteractive(context)) return false
            context.getSystemService(Context.ACTIVITY_SERVICE)
            // If the process name cannot be read, the process counts as background.
            val processName = ProcessUtils.getCurrentProcessName() ?: return false
            return RunningAppProcessAssist.getCurrentProcessForeground(context, processName)
        }

        private fun isDeviceInteractive(context: Context): Boolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager?
                ?: return false
            return powerManager.isInteractive
        }
    }
}
