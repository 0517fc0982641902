/*
 * Shows a popup with a title, text, a close icon and cancel and confirm buttons, which only those
 * buttons can dismiss. The close icon and cancel both hand the popup to closeCallback and then
 * dismiss it. Confirm closes the ad through RewardVideoHelper, stops the countdown animator held
 * in countDownHolder, then dismisses. Callers must set both properties before a tap; when they are
 * unset, a tap just dismisses. getBinding inflates the layout and checks each required child; if
 * one is missing it logs the first such id and returns null.
 */
package com.jalnoren.plugin.adbase.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalnoren.business.ad.R
import com.jalnoren.business.ad.databinding.AdPopupRewardOwnCloseBinding
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.rewardvideo.manager.RewardNativeCountDownTimeController
import com.jalnoren.world.business.base.ui.view.MaxHeightScrollView
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.ralbetec.jalnoren.base.BBHelper
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import unnamed.CloseCallback
import unnamed.LogMessageSupplier

class RewardClosePop(context: Context) : BasePopup<AdPopupRewardOwnCloseBinding>(context) {
    /**
     * Told on close-icon and cancel taps, before the popup is dismissed.
     */
    var closeCallback: CloseCallback? = null
    /**
     * Owner of the countdown animator that confirm cancels and clears.
     */
    var countDownHolder: RewardNativeCountDownTimeController? = null

    init{
        // Back presses and outside taps are ignored, so the popup leaves only through its three
        // buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun initPopup() {
        binding.titleTv.setText(BBHelper.getAppContext().getString(R.string.close_reward_own_title))
        binding.contentTv.setText(BBHelper.getAppContext().getString(R.string.close_reward_own_content))
        binding.contentTv.gravity = Gravity.CENTER
        binding.closeIv.visibility = View.VISIBLE
        binding.closeIv.setOnClickListener(
            object: View.OnClickListener {
                override fun onClick(v: View) {
                    // Taps on the same view within 600 ms are dropped, so a double tap cannot run
                    // the close path twice.
                    if (!KidsClickUtils.isFastViewClick(
                            v,
                            600L
                        )
                    ) {
                        KidsSoundUtil.playClick()
                        // With no callback set, the popup is dismissed without telling anyone.
                        if (closeCallback == null) {
                            this@RewardClosePop.dismiss()
                        }
                        // The property is mutable, so it is copied to a local before the null
                        // check and the call.
                        val closeCallback = closeCallback
                        if (closeCallback != null) {
                            closeCallback.onClose(this@RewardClosePop)
                            this@RewardClosePop.dismiss()
                        }
                    }
                }
            }
        )

        binding.cancelTv.setText(
            BBHelper.getAppContext().getString(R.string.close_reward_own_cancel)
        )
        binding.confirmTv.setText(
            BBHelper.getAppContext().getString(R.string.close_reward_own_btn)
        )
        binding.confirmTv.setOnClickListener(
            object: View.OnClickListener {
                override fun onClick(v: View) {
                    if (!KidsClickUtils.isFastViewClick(
                            v,
                            600L
                        )
                    ) {
                        KidsSoundUtil.playClick()
                        // With no controller set, the popup only dismisses, and closeAdDefault is
                        // not called.
                        if (countDownHolder == null) {
                            this@RewardClosePop.dismiss()
                        }
                        val countDownHolder = countDownHolder
                        countDownHolder?.let {
                            val rewardCountDownController = it
                            RewardVideoHelper.closeAdDefault()
                            // The animator is cancelled and then cleared, so the controller no
                            // longer holds the stopped instance.
                            rewardCountDownController.countDownAnimator?.cancel()
                            rewardCountDownController.countDownAnimator = null
                            this@RewardClosePop.dismiss()
                        }

                    }

                }
            }
        )
        // Cancel behaves the same as the close icon.
        binding.cancelTv.setOnClickListener(
            object: View.OnClickListener {
                override fun onClick(v: View) {
                    if (!KidsClickUtils.isFastViewClick(
                            v,
                            600L
                        )
                    ) {
                        KidsSoundUtil.playClick()
                        if (closeCallback == null) {
                            this@RewardClosePop.dismiss()
                        }
                        val closeCallback = closeCallback
                        if (closeCallback != null) {
                            closeCallback.onClose(this@RewardClosePop)
                            this@RewardClosePop.dismiss()
                        }
                    }
                }
            }
        )
    }

    /**
     * Children are checked in a fixed order, and id always holds the one last looked up, so the
     * error names the first missing view. The scroll view and popup_layout are checked only for
     * presence and are not passed to the binding.
     */
    override fun getBinding(): ViewBinding? {
        val view = layoutInflater.inflate(R.layout.ad_popup_reward_own_close, null, false)
        var id = R.id.cancel_tv
        val cancelTv = ViewBindings.findChildViewById(view, id) as AutoRoundTextView?
        if (cancelTv != null) {
            id = R.id.close_iv
            val closeIv = ViewBindings.findChildViewById(view, id) as ImageView?
            if (closeIv != null) {
                id = R.id.confirm_tv
                val confirmTv = ViewBindings.findChildViewById(view, id) as AutoRoundTextView?
                if (confirmTv != null) {
                    id = R.id.content_scroll_view
                    if ((ViewBindings.findChildViewById(view, id) as MaxHeightScrollView?) != null) {
                        id = R.id.content_tv
                        val contentTv = ViewBindings.findChildViewById(view, id) as AutoTextView?
                        if (contentTv != null) {
                            id = R.id.popup_layout
                            if ((ViewBindings.findChildViewById(view, id) as AutoRoundRelativeLayout?) != null) {
                                // This cast throws ClassCastException if the layout's root is not
                                // an AutoRelativeLayout.
                                val rootLayout = view as AutoRelativeLayout
                                id = R.id.title_tv
                                val titleTv = ViewBindings.findChildViewById(view, id) as AutoTextView?
                                if (titleTv != null) {
                                    return AdPopupRewardOwnCloseBinding(rootLayout, cancelTv, closeIv, confirmTv, contentTv, titleTv)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The failure is logged before null is returned.
        ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }
}
