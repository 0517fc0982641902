/*
 * Hands early startup and app creation to BBInitHelper, then recomputes AutoLayout screen scaling
 * whenever the configuration changes. It also ends the process if the app language has changed
 * since it was last recorded. Language state is shared through LanguageWatcher: onCreate records
 * the current language, and onConfigurationChanged compares against it. Two kinds of registration
 * are filtered: lifecycle callbacks from one library class are dropped, and dynamic receivers are
 * marked not exported on API 34 and above.
 */
package com.jalnoren.world.business.base

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Process
import android.util.Log
import com.jalnoren.world.business.base.util.LanguageWatcher
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsUtil
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.ralbetec.android.base.util.LanguageUtil
import com.ralbetec.jalnoren.base.BBInitHelper
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.AutoScreenSize

class BusinessApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        BBInitHelper.onAttachBaseContext(this)
    }

    /**
     * Clears the KidsUIUtil cached sizes first, so that the next read recomputes them from the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 清空缓存的屏幕尺寸，重新计算屏幕适配尺寸
        KidsUIUtil.cachedWidth = null
        KidsUIUtil.cachedHeight = null
        KidsUIUtil.cachedScale = null
        Log.d("AutoLayout", "重置尺寸")
        // Snapshots the old dimensions before initScreenSize overwrites them, because the
        // comparison below needs both the old and new values.
        val oldScreenWidth = AutoLayout.screenWidth
        val oldScreenHeight = AutoLayout.screenHeight
        AutoLayout.initScreenSize(this)
        // The rebuild runs only when a dimension differs. For example, if the size stays 1080 by
        // 2400 before and after the change, the scale objects and caches are kept.
        if (oldScreenWidth == AutoLayout.screenWidth && oldScreenHeight == AutoLayout.screenHeight) {
            Log.d("AutoLayout", "重置尺寸 - 尺寸未发生变化")
        } else {
            // Both orientation sizes are built from the same screenWidth and screenHeight and
            // differ only in the orientation flag.
            AutoLayout.portraitScreenSize = AutoScreenSize(
                AutoLayout.designWidth,
                AutoLayout.designHeight,
                AutoLayout.screenWidth,
                AutoLayout.screenHeight,
                AutoLayout.ScreenOrientation.PORTRAIT
            )
            AutoLayout.landscapeScreenSize = AutoScreenSize(
                AutoLayout.designWidth,
                AutoLayout.designHeight,
                AutoLayout.screenWidth,
                AutoLayout.screenHeight,
                AutoLayout.ScreenOrientation.LANDSCAPE
            )
            // The scale is taken from the portrait size whatever the device orientation is. The
            // caches are then emptied so that no entry computed under the old sizes is reused.
            AutoLayout.currentScale = AutoLayout.portraitScreenSize.scale
            AutoLayout.widthCache.clear()
            AutoLayout.heightCache.clear()
            AutoLayout.sizeCache.clear()
        }
        // If no language is recorded yet, the current one is stored. Otherwise, any mismatch
        // finishes every activity tracked by ActivityManager and kills this process, instead of
        // updating it in place.
        val appLanguage = LanguageUtil.getAppLanguage()
        if (LanguageWatcher.appLanguage.isNullOrEmpty()) {
            LanguageWatcher.appLanguage = appLanguage
        } else {
            if (appLanguage != LanguageWatcher.appLanguage) {
                ActivityManager.finishAll()
                Process.killProcess(Process.myPid())
            }
        }
    }

    /**
     * BBInitHelper runs before the language is recorded. Registering the watcher also goes through
     * the override below, so it is subject to the class-name filter.
     */
    override fun onCreate() {
        super.onCreate()
        BBInitHelper.onApplicationCreate(this, KidsUtil.config)
        LanguageWatcher.appLanguage = LanguageUtil.getAppLanguage()
        registerActivityLifecycleCallbacks(LanguageWatcher.lifecycleCallbacks)
    }

    /**
     * This is a case-sensitive substring match, so inner or anonymous classes of that class (names
     * like Utils$1) are also silently not registered.
     */
    override fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks) {
        if (callback::class.java.name.contains("com.ralbetec.android.util.Utils", ignoreCase = false)) {
            return
        }
        super.registerActivityLifecycleCallbacks(callback)
    }

    override fun registerReceiver(
        receiver: BroadcastReceiver?,
        filter: IntentFilter?,
        broadcastPermission: String?,
        scheduler: Handler?
    ): Intent? {
        // Android 14 动态注册 receiver 必须指定 exported/non-exported flag。
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            super.registerReceiver(
                receiver,
                filter,
                broadcastPermission,
                scheduler,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            super.registerReceiver(receiver, filter, broadcastPermission, scheduler)
        }
    }

    /**
     * The two-argument overload follows the same version split as the four-argument one above.
     */
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }

}
