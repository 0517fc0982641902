/*
 * Main entry activity that hands its content and lifecycle to LiteMain, passing create, resume,
 * pause, stop, destroy and notch updates through. On back press, the exit popup takes precedence;
 * otherwise a ThreadTask is posted to the main thread, and this class, as a HostCall, exits the
 * app in onHostCall. Each resume also handles any pending scheme after a short delay.
 */
package com.ralbetec.jalnoren.world.activity

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.lifecycle.coroutineScope

import com.jalnoren.plugin.base.manager.SchemeManager
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.world.business.base.ui.activity.BaseActivity
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.jalnoren.world.component.util.base.ui.NotchScreenUtil
import com.ralbetec.jalnoren.world.main.LiteMain
import com.ralbetec.jalnoren.world.view.main.MainBackgroundView
import com.ralbetec.jalnoren.world.view.popup.AppExitPopup

import kotlinx.coroutines.delay

import com.jalnoren.managers.ShutdownManager

import unnamed.HostCall
import unnamed.ThreadTask

/**
 * 主入口
 */
class MainActivity : BaseActivity(), IPage.Main, HostCall {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The notch height is cached only on devices that are not low-end, after super has
        // attached the window.
        if (!UIUtil.isLowEndDevice()) {
            NotchScreenUtil.cacheNotchHeight(this@MainActivity)
        }
    }

    /**
     * Super is never called, so default back handling does not finish the activity; only the popup
     * or the posted task acts.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // 退出页面弹窗
        if (AppExitPopup.checkAndShow()) return

        KidsThreadUtil.runOnMainThread(ThreadTask(this, 12))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super to suppress the enter transition animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(MainBackgroundView.NO_NET_COLOR))
        // Any exception from building the content or from LiteMain.onCreate prints its trace and
        // finishes the activity instead of propagating.
        try {
            // onCreate 的 LiteMain.getContentView 直接返回一个 View，这个 view 被设置为 setContentView 的参数
            setContentView(LiteMain.getContentView(this))
            LiteMain.onCreate(this)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun onDestroy() {
        // LiteMain is torn down before super.onDestroy, while pause, stop and resume call LiteMain
        // after super.
        LiteMain.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        LiteMain.onPause()
    }

    override fun onResume() {
        super.onResume()
        LiteMain.onResume(this)
        // 主页延迟 300ms，再处理 scheme 数据
        lifecycle.coroutineScope.launchOnMain {
            delay(300)
            SchemeManager.getInstance().handlePendingScheme()
        }
    }

    override fun onStop() {
        super.onStop()
        LiteMain.onStop(this)
    }

    /** Back with no exit popup (ThreadTask 12): the app's exit on a second back within 1.5 s, as the running home (WorldMainActivity) does. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // The from, which and args values are ignored, so every host call reaching here exits the
        // app.
        ShutdownManager.get().exit()
        return null
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    override fun notifyNotchUpdate(top: Int, bottom: Int, left: Int, right: Int) {
        super.notifyNotchUpdate(top, bottom, left, right)
        // LiteMain takes left, top, right, bottom, so the received top, bottom, left, right values
        // are reordered here.
        LiteMain.onNotchUpdate(left, top, right, bottom)
    }

}
