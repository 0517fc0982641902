/*
 * Base dialog whose window is laid out once at construction: transparent, borderless, centered,
 * full width and wrapped in height. show adds cutout handling, keeps the window non-focusable
 * while it is attached, hides the system bars through the stored controller, and then makes the
 * window focusable again.
 */
package com.jalnoren.color.base.dialog

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.annotation.CallSuper
import androidx.core.view.WindowInsetsControllerCompat
import com.jalnoren.R
import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.base.BBHelper
import unnamed.WindowParamsUtil

/**
 * 全屏对话框基类
 *
 */
abstract class BaseFullscreenDialog(context: Context) : ComponentDialogCompat(
    context, R.style.ColorFullScreenDialogStyle
) {

    /**
     * Built from the window in initAttributes. It stays null if there is no window, and show then
     * skips hiding the bars.
     */
    private var insetsController: WindowInsetsControllerCompat? = null

    init {
        initAttributes()
    }

    /**
     * 初始化窗口属性
     */
    private fun initAttributes() {
        window?.apply {
            val insetsController = WindowInsetsControllerCompat(this, this.decorView)
            this@BaseFullscreenDialog.insetsController = insetsController
            // 去除默认的黑色背景
            setBackgroundDrawableResource(R.color.transparent)
            // 去除窗口边框
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply { // 窗口的位置、宽度和高度
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    @CallSuper
    final override fun show() {
        // Any exception in these steps, including one from super.show(), is discarded without
        // logging. Only the cutout step below logs its own failure.
        runCatching {
            val window = window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null) {
                // Android P 及以上
                try {
                    // The changed cutout mode only reaches the window because the edited
                    // attributes are assigned back.
                    window.attributes = window.attributes.apply {
                        WindowParamsUtil.applyCutoutMode(this)
                    }
                } catch (e: Exception) {
                    KidsLogUtil.printException(e)
                }
            }
            NotchScreenUtil.addHuaweiNotchFlag(BBHelper.getAppContext(), window)

            // The flag is set before super.show() and cleared only after the bars are hidden.
            // Clearing it is what lets the dialog take input afterwards.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            super.show()
            // 隐藏系统栏
            insetsController?.hide(519)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }
}
