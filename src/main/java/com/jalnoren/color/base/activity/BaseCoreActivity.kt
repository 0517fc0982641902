/*
 * Sets up every screen that extends this activity: full-screen, edge-to-edge and with the screen
 * kept on. In onCreate it enables edge-to-edge drawing, adapts to the notch and routes decor-view
 * insets to windowInsetsOwner. It also sends volume keys to the music stream and fixes the layout
 * design size from the orientation at creation. Later callbacks refresh the safe top inset on
 * attach and hide the system bars again whenever focus returns. Activity results are forwarded to
 * every handler registered with ARouteModuleManager.
 */
package com.jalnoren.color.base.activity

import android.content.res.Configuration
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.jalnoren.color.base.activity.owner.WindowInsetsOwner
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager
import com.taldavex.magina.autolayout.AutoLayout

abstract class BaseCoreActivity : AppCompatActivity() {
    /**
     * Created on first access, and its constructor registers it as an observer of this activity's
     * lifecycle; onCreate is where it is first touched.
     */
    val windowInsetsOwner by lazy { WindowInsetsOwner(this) }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    open fun registerOrientationEventListener(): Boolean {
        return false
    }

    /**
     * Final so subclasses cannot bypass the forwarding; each registered handler receives the same
     * request code, result code and data.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ARouteModuleManager.instance.getActivityResults().forEach {
            it.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The owner's activity is this activity, so this refreshes the cached safe top inset once
        // the window is attached.
        NotchScreenUtil.updateSafeInsetTop(windowInsetsOwner.activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val owner = windowInsetsOwner
        owner.log("enableEdgeToEdge")
        val activity = owner.activity
        activity.enableEdgeToEdge()
        NotchScreenUtil.adaptNotchScreen(activity)
        // With this behavior, bars hidden later can be shown briefly by a swipe and then hide
        // themselves again.
        owner.controller.setSystemBarsBehavior(androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        // The owner receives the decor view's insets, publishes safe-area values and re-hides
        // visible bars.
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView, owner)
        //设置页面音量调节键调节应用音量而非系统音量
        volumeControlStream = AudioManager.STREAM_MUSIC
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //获取窗口大小，在AutoLayout调整布局前调用
        KidsUIUtil.cachedBounds
        // The design size is fixed at creation from the current orientation: 1920 by 1080 in
        // landscape, 1080 by 1920 in portrait.
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        AutoLayout.setDesignSize(
            this,
            if (isLandscape) 1920 else 1080,
            if (isLandscape) 1080 else 1920
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val owner = windowInsetsOwner
        // Runs each time the window regains focus, so bars revealed while focus was elsewhere are
        // hidden again.
        if (hasFocus) owner.controller.hide(WindowInsetsCompat.Type.systemBars())
    }
}
