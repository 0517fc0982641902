/*
 * Shows a reward popup that plays a bundled PAG animation once and closes itself when that
 * animation ends or is cancelled. initPopup starts playback with pagListener attached, and
 * onDismiss pauses the view and detaches the same listener.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.content.Context
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.color.widgets.pag.PagAnimationListenerAdapter
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.lxj.xpopup.enums.PopupAnimation
import org.libpag.PAGImageView
import unnamed.PopupKeys

/**
 * Desc: 我的创意-奖励弹窗  pag/my_creation_reward.pag
 */
class MyCreationRewardPopup(context: Context) : BaseXPopup(context) {

    /**
     * Outside taps do not close the popup and no popup transition runs, so only the animation
     * callbacks or an explicit dismiss close it.
     */
    init {
        canceledOnTouchOutside = false
        popupAnimation = PopupAnimation.NoAnimation
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_my_creation_reward
    }

    private val rewardImage: KidsImageView by lazy { getView(R.id.iv_reward) }

    override fun initPopup(popupView: BaseXPopupView?) {
        // 初始化动画
        rewardImage.apply {
            ensurePagView()
            pagView.apply {
                flushDisabled.set(true)
                // The animation plays once, and its end callback then dismisses the popup.
                setRepeatCount(1)
                addListener(pagListener)
                setAssetsPath("pag/my_creation_reward.pag")
                play()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        rewardImage.apply {
            ensurePagView()
            pagView.apply {
                pause()
                removeListener(pagListener)
            }
        }
    }

    private val pagListener = object : PagAnimationListenerAdapter() {
        override fun onAnimationEnd(pagImageView: PAGImageView) {
            dismiss()
        }

        override fun onAnimationCancel(pagImageView: PAGImageView) {
            dismiss()
        }
    }

    override fun popupKey(): String {
        // The key includes this instance's hashCode, so each popup gets its own key.
        return PopupKeys.prefixed(hashCode(), "我的作品页@")
    }
}
