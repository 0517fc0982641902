/*
 * Converts decor-view window insets into a safe-area Insets value and publishes it to listeners
 * and a LiveData only when it changes. On one device match it also publishes system-gesture
 * insets. It also keeps the system bars hidden whenever new insets show them. As a lifecycle
 * observer, it tags the decor view on ON_CREATE so getOwner can find it, hides navigation bars and
 * gestures on ON_RESUME, and clears insetsListeners on ON_DESTROY.
 */
package com.jalnoren.color.base.activity.owner

import android.os.Build
import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.DisplayCutoutCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.jalnoren.R
import com.jalnoren.color.base.activity.BaseCoreActivity
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.log.ILog
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.ralbetec.android.util.DeviceUtils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class WindowInsetsOwner(val activity: BaseCoreActivity) : LifecycleEventObserver,
    OnApplyWindowInsetsListener, ILog {

    companion object {

        // 仅 Google Pixel5/Pixel5a 且系统为 Android 11 时处理手势区域
        val compatGestureWithPixel by lazy {
            DeviceUtils.getManufacturer() == "Google"
                    && (DeviceUtils.getModel() == "Pixel5"
                    || DeviceUtils.getModel() == "Pixel5a")
                    && Build.VERSION.SDK_INT == Build.VERSION_CODES.R
        }

        /**
         * Returns null when the decor view holds no owner tag, for example before ON_CREATE has
         * been handled or for activities that never create an owner.
         */
        fun getOwner(activity: FragmentActivity): WindowInsetsOwner? =
            activity.window.decorView.getTag(R.id.window_insets_owner) as? WindowInsetsOwner

        fun from(activity: FragmentActivity): WindowInsetsOwner? = getOwner(activity)
    }

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Cutout from the most recent non-empty insets; null when the display reports none.
     */
    var displayCutout: DisplayCutoutCompat? = null

    var orientationListener: WindowInsetsOrientationListener? = null

    /**
     * Both start at Insets.NONE, so a first result of all zeros counts as no change and notifies
     * no one.
     */
    val insetsLiveData = MutableLiveData(Insets.NONE)
    val gestureInsetsLiveData = MutableLiveData(Insets.NONE)

    val insetsListeners = ArrayList<(Insets) -> Unit>()
    val gestureInsetsListeners = ArrayList<(Insets) -> Unit>()

    val controller: WindowInsetsControllerCompat by lazy {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView)
    }

    /**
     * On any other device the observer is never registered and so never receives a value.
     */
    fun observeGestureInsets(owner: LifecycleOwner, observer: Observer<in Insets>) {
        if (compatGestureWithPixel) {
            gestureInsetsLiveData.observe(owner, observer)
        }
    }

    override fun mainTag() = KidsLogTag.App_State

    override fun subTag() = "窗口内嵌"

    override fun onApplyWindowInsets(
        view: View,
        compat: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Empty insets leave the stored values unchanged and skip the default dispatch below.
        if (!compat.hasInsets()) {
            return compat
        }

        displayCutout = compat.displayCutout
        // Without a cutout, the top falls back to the notch height and the other sides to 0; a
        // notch height of 80 gives Insets(0, 80, 0, 0).
        val top = (displayCutout?.safeInsetTop
            ?: NotchScreenUtil.getNotchHeight(activity))
        val bottom = displayCutout?.safeInsetBottom ?: 0
        val left = displayCutout?.safeInsetLeft ?: 0
        val right = displayCutout?.safeInsetRight ?: 0

        val windowInsets = Insets.of(left, top, right, bottom)
        val currentWindowInsets = insetsLiveData.value ?: Insets.NONE
        log("onApplyWindowInsets: safeTop %s", top)
        // Listeners run before the LiveData is set, so a listener reading insetsLiveData.value
        // still sees the previous value.
        if (windowInsets != currentWindowInsets) {
            log("onApplyWindowInsets: Insets变化 %s", windowInsets)
            if (insetsListeners.isNotEmpty()) {
                insetsListeners.forEach { it.invoke(windowInsets) }
            }
            insetsLiveData.setValue(windowInsets)
        }

        // Gesture insets are read and published only on the matching device; elsewhere they stay
        // at Insets.NONE.
        if (compatGestureWithPixel) {
            val currentGestureInsets =
                gestureInsetsLiveData.value ?: Insets.NONE
            val gestureWindowInsets = compat.getInsets(WindowInsetsCompat.Type.systemGestures())
            if (gestureWindowInsets != currentGestureInsets) {
                log("onApplyWindowInsets: gestureWindowInsets变化 %s", gestureWindowInsets)
                if (gestureInsetsListeners.isNotEmpty()) {
                    gestureInsetsListeners.forEach { it.invoke(gestureWindowInsets) }
                }
                gestureInsetsLiveData.setValue(gestureWindowInsets)
            }
        }

        // If either bar becomes visible, all system bars are hidden again to keep the screen
        // full-screen.
        if (compat.isVisible(WindowInsetsCompat.Type.navigationBars())
            || compat.isVisible(WindowInsetsCompat.Type.statusBars())
        ) {
            log("onApplyWindowInsets: 状态栏可见，调用隐藏")
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        if (compat.isVisible(WindowInsetsCompat.Type.systemGestures())) {
            controller.show(WindowInsetsCompat.Type.systemGestures())
        }

        // Hands the unchanged insets to the view's default handling after this listener's own
        // work.
        return ViewCompat.onApplyWindowInsets(view, compat)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Stores this owner on the decor view so getOwner and from can find it later from
                // the activity alone.
                activity.window.decorView.setTag(R.id.window_insets_owner, this)
            }
            Lifecycle.Event.ON_RESUME -> {
                // Each resume hides the navigation bars and system gestures again.
                controller.hide(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.systemGestures())
            }
            Lifecycle.Event.ON_PAUSE -> {
                KidsThreadUtil.runOnSubLoop {
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Only insetsListeners is cleared here; gestureInsetsListeners keeps its entries.
                insetsListeners.clear()
            }
            else -> {
            }
        }
    }

    /**
     * Retained only in source, so it has no effect at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AppOrientation
}
