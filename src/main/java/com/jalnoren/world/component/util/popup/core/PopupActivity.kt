/*
 * Hosts a BasePopup inside its own activity. onCreate takes the popup from createPopup, or else
 * from the static BasePopup.currentPopup handoff. If neither yields one, the activity finishes at
 * once. The popup is shown on the first onResume, its dismissal finishes the activity, and
 * onDestroy dismisses it if it is still showing. System bars are hidden on create, on each resume
 * and when focus returns.
 */
package com.jalnoren.world.component.util.popup.core

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.jalnoren.world.component.util.base.ui.NotchScreenUtil
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * FileName: PopupActivity
 * Profile: 弹窗Activity
 */
open class PopupActivity : AppCompatActivity() {

    /**
     * Keeps later resumes from showing the popup again.
     */
    var popupShown = false
    var popup: BasePopup<*>? = null

    /**
     * 子类可提供弹窗,返回null时使用BasePopup.currentPopup
     */
    open fun createPopup(): BasePopup<*>? {
        return null
    }

    /**
     * 隐藏状态栏和底部虚拟按键，不同机型之间可能存在某些差异
     */
    fun hideSystemUi() {
        try {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //解决当前透明栈，不能方向切换问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Reads the internal Window styleable array through reflection and asks
            // ActivityInfo.isTranslucentOrFloating about this theme. Any failure leaves the flag
            // false.
            var isTranslucentOrFloating = false
            try {
                val styleableRes = Class.forName("com.android.internal.R\$styleable")
                    .getField("Window")[null] as IntArray
                val ta = obtainStyledAttributes(styleableRes)
                val m = ActivityInfo::class.java
                    .getMethod("isTranslucentOrFloating", TypedArray::class.java)
                m.isAccessible = true
                isTranslucentOrFloating = m.invoke(null, ta) as Boolean
                ta.recycle()
                m.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Sets the orientation in the activity's mActivityInfo to
            // SCREEN_ORIENTATION_UNSPECIFIED. This happens before super.onCreate runs.
            if (isTranslucentOrFloating) {
                try {
                    val activityInfo = Activity::class.java.getDeclaredField("mActivityInfo")
                    activityInfo.isAccessible = true
                    activityInfo.run {
                        val o = activityInfo[this@PopupActivity] as ActivityInfo?
                        if (o != null) {
                            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            activityInfo.isAccessible = false
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onCreate(savedInstanceState)

        //适配刘海屏
        NotchScreenUtil.enableNotchMode(this)

        //透明导航栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        hideSystemUi()
        //上一个页面把弹窗传过来，如果找不到就不继续
        intent
        // A subclass popup takes priority. Otherwise the static handoff is rebound to this
        // activity and cleared, so it is consumed only once.
        var p = createPopup()
        if (p == null) {
            p = BasePopup.currentPopup
            if (p != null) {
                p.context = this
                BasePopup.currentPopup = null
            } else {
                // With no popup there is nothing to host, so the activity closes and skips the
                // callback setup.
                finish()
                return
            }
        }
        popup = p
        // Only onDismiss does work here: it ties the activity's end to the popup's dismissal.
        p.setXPopupCallback(object : XPopupCallback {
            override fun onCreated() {

            }

            override fun beforeShow() {

            }

            override fun onShow() {

            }

            override fun onDismiss() {
                finish()
            }

            override fun onBackPressed(): Boolean {
                return false
            }
        })
    }

    final override fun onDestroy() {
        super.onDestroy()
        popup?.run {
            // Dismisses a popup that is still showing, so it does not outlive the activity.
            if (isShowing) {
                dismiss()
            }
        }
    }

    final override fun onResume() {
        super.onResume()

        hideSystemUi()

        // The popup is shown on the first resume only. Later resumes just re-hide the system bars.
        if (!popupShown) {
            popupShown = true
            popup?.run {
                show()
            }
        }
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Reapplies the fullscreen flags each time the window regains focus.
        if (hasFocus) {
            hideSystemUi()
        }
        super.onWindowFocusChanged(hasFocus)
    }


}
