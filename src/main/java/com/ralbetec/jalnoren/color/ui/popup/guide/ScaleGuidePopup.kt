/*
 * Shows a zoom guide with no shadow and no popup animation. It draws a blurred backdrop with a
 * fixed-size square focus window centred on targetView, and a finger image centred on the same
 * point. The close button is moved down by the notch height, and it dismisses the guide. All focus
 * geometry is computed in the callback given to onceGlobalLayoutListener, so targetView's measured
 * size and window position are available. No animator is created, so onDismiss only delegates.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.jalnoren.color.utils.NotchScreenUtil
import com.jalnoren.color.utils.imageloader.glide.FixSvgaImageView
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.ui.view.GuideBackgroundView
import com.ralbetec.jalnoren.color.util.getPx
import com.ralbetec.jalnoren.color.util.onceGlobalLayoutListener

/**
 * 缩放引导
 */
class ScaleGuidePopup(context: Context, private val targetView: View) : BaseXPopup(context) {

    init {
        isShowShadow = false
        popupAnimation = PopupAnimation.NoAnimation
    }

    private val backgroundView: GuideBackgroundView by lazy { getView(R.id.background_view) }
    private val finger: FixSvgaImageView by lazy { getView(R.id.finger_iv) }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_guide_scale
    }

    override fun initPopup(popupView: BaseXPopupView) {
        // 关闭按钮
        val closeView = getView<View>(R.id.close_iv)
        if (closeView != null && closeView.layoutParams is ViewGroup.MarginLayoutParams) {
            (closeView.layoutParams as ViewGroup.MarginLayoutParams).let {
                // On a screen with a notch height of 80, the button sits 80 lower than on a screen
                // without a notch.
                it.topMargin = 66.getPx() + NotchScreenUtil.getNotchHeight(context)
                closeView.layoutParams = it
            }
        }
        closeView.setOnClickListener {
            dismiss()
        }

        // 设置模糊
        backgroundView.setBlur(10)
        backgroundView.setRoundRadius(1f)

        // The focus square has a fixed side of 800 getPx, whatever targetView's size is.
        val focusSize = 800.getPx()
        targetView.onceGlobalLayoutListener {
            val location = IntArray(2)
            targetView.getLocationInWindow(location)
            // Centre of targetView: location (0, 200), width 1080 and height 1200 give (540, 800).
            // With focusSize 1600, the square spans (-260, 0) to (1340, 1600), so it can extend
            // past the screen edges.
            val x: Int = location[0] + targetView.width / 2
            val y: Int = location[1] + targetView.height / 2

            val left: Int = x - focusSize / 2
            val top: Int = y - focusSize / 2
            // The callback only dismisses; this guide has no caller action.
            backgroundView.setFocusPosition(targetView.height, left, top, left + focusSize, top + focusSize) { _, _, _ ->
                dismiss()
            }

            // 设置手指位置
            val translateX = x - (finger.width / 2)
            // Centring uses the finger's current measured size. If the finger has not been laid
            // out yet, both values are 0 and its top-left corner sits on the centre point.
            val translateY = y - (finger.height / 2)

            if (finger.layoutParams is ViewGroup.MarginLayoutParams) {
                (finger.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.leftMargin = translateX
                    it.topMargin = translateY
                    finger.layoutParams = it
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun popupKey(): String {
        return "缩放引导@${hashCode()}"
    }
}
