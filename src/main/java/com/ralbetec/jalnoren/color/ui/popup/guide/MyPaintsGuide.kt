/*
 * Shows a "my paintings" guide that marks itself as shown during setup. It offers a button that
 * posts a popup-show event and a close button, and both of them dismiss the guide. initPopup
 * starts two animations: an endless bounce of ivFinger, and a one-time pop-in of ivIp followed by
 * tvMessage. onDismiss cancels both animators and nulls their fields, so a dismissed guide leaves
 * no animation running.
 */
package com.ralbetec.jalnoren.color.ui.popup.guide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View

import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupGuideMyPaintsBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.util.getPx

import unnamed.ClickSoundPlayer

/**
 * 我的画作引导
 */
class MyPaintsGuide(context: Context) : BaseXPopup(context) {

    private val binding: ColorPopupGuideMyPaintsBinding by lazy { ColorPopupGuideMyPaintsBinding.bind(getView<View>(R.id.popup_content_layout)) }

    private var translateAnimator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null

    /**
     * Set during construction, so the flags are in place before initPopup ever runs.
     */
    init {
        canceledOnTouchOutside = false
        cancelable = false
        popupAnimation = PopupAnimation.NoAnimation
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_guide_my_paints
    }

    override fun initPopup(popupView: BaseXPopupView) {
        // Recorded at setup rather than on a button tap, so the guide counts as shown even if it
        // is closed with the close button.
        SpKeyColor.setGuideMyPaintsShowed(true)
        binding.btnToMyPainting.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view, 800)) return@setOnClickListener
            ClickSoundPlayer.play(view)
            // Posted before dismiss, while the popup is still attached.
            KidsRxBus.post(KidsEvent.POPUP_SHOW, 1)
            dismiss()
        }
        binding.ivClose.setOnClickListener { view ->
            if (ClickUtils.isFastClick(view, 800)) return@setOnClickListener
            dismiss()
        }

        translateAnimator = ObjectAnimator.ofFloat(binding.ivFinger, "translationY", 0f, 30f.getPx(), 0f).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            start()
        }

        animatorSet = AnimatorSet()
        // Pivots are set before any scaling. ivIp grows from that point, and tvMessage grows from
        // its left edge at 125 getPx down.
        binding.ivIp.pivotX = 146f.getPx().toFloat()
        binding.ivIp.pivotY = 196f.getPx().toFloat()
        binding.tvMessage.pivotX = 0f
        binding.tvMessage.pivotY = 125f.getPx().toFloat()
        // Timeline: ivIp scales from 0 to 1.1 over 198 ms. Then ivIp settles from 1.1 to 1 over
        // 132 ms while tvMessage goes from 0 to 1.1 to 1 over 330 ms. The second phase therefore
        // lasts 330 ms, and the whole run takes 528 ms.
        val scaleIpAnimator = createScaleAnimator(binding.ivIp, 66 * 3, 0f, 1.1f)
        val scaleTextAnimator = AnimatorSet().apply {
            playTogether(
                createScaleAnimator(binding.ivIp, 66 * 2, 1.1f, 1f),
                createScaleAnimator(binding.tvMessage, 110 * 3, 0f, 1.1f, 1f)
            )
        }
        animatorSet?.let {
            it.playSequentially(scaleIpAnimator, scaleTextAnimator)
            it.start()
        }
    }

    /**
     * Drives scaleX and scaleY through the same keyframes for the same duration, so the view keeps
     * its proportions while scaling.
     */
    private fun createScaleAnimator(view: View, duration: Long, vararg values: Float): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", *values).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleY", *values).setDuration(duration)
            )
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        translateAnimator?.cancel()
        translateAnimator = null
        // Cancelling the outer set also stops the nested sets it plays.
        animatorSet?.cancel()
        animatorSet = null
    }

    override fun popupKey(): String {
        return "我的画作引导@${hashCode()}"
    }
}
