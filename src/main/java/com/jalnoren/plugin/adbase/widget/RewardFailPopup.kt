/*
 * Shows a popup after a reward fails, playing a failure sound and starting the report when it is
 * set up. Tapping the dialog container shows the reward ad if one is loaded, or else shows a
 * toast. resultPending records whether the reward was shown. Every dismissal, whether by the close
 * icon, the back key or an outside tap, passes through onDismiss, which reports false and stops
 * the report only while resultPending is still true.
 */
package com.jalnoren.plugin.adbase.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalnoren.business.ad.R
import com.jalnoren.business.ad.databinding.AdPopupRewardFailBinding
import com.jalnoren.resource.R as ResourceR
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.ui.view.MaxHeightScrollView
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import unnamed.ResultCallback2

class RewardFailPopup(activity: Activity, val resultCallback: ResultCallback2) :
    BasePopup<AdPopupRewardFailBinding>(activity) {

    // 结果是否还未提交（默认返回 false）
    var resultPending: Boolean = true

    init {
        // Back-key and outside-touch dismissals are allowed; they count as failure through
        // onDismiss.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Same ordered child check as the other popups. Only closeIv, confirmLayout and shadowView are
     * passed to the binding; the other views are checked for presence only.
     */
    override fun getBinding(): ViewBinding? {
        val view = layoutInflater.inflate(R.layout.ad_popup_reward_fail, null, false)
        var id = R.id.close_iv
        val closeIv = ViewBindings.findChildViewById(view, id) as ImageView?
        if (closeIv != null) {
            id = R.id.confirm_layout
            val confirmLayout = ViewBindings.findChildViewById(view, id) as AutoRoundLinearLayout?
            if (confirmLayout != null) {
                id = R.id.content_scroll_view
                if ((ViewBindings.findChildViewById(view, id) as MaxHeightScrollView?) != null) {
                    id = R.id.content_tv
                    if ((ViewBindings.findChildViewById(view, id) as AutoTextView?) != null) {
                        id = R.id.img_iv
                        if ((ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
                            id = R.id.popup_layout
                            if ((ViewBindings.findChildViewById(view, id) as AutoRoundRelativeLayout?) != null) {
                                val rootLayout = view as AutoRelativeLayout
                                id = R.id.shadow_view
                                val shadowView: View? = ViewBindings.findChildViewById(view, id)
                                if (shadowView != null) {
                                    return AdPopupRewardFailBinding(rootLayout, closeIv, confirmLayout, shadowView)
                                }
                            }
                        }
                    }
                }
            }
        }
        ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun initPopup() {
        // Closing leaves resultPending true, so onDismiss reports failure.
        binding.closeImage.setOnClickListener {
            if (KidsClickUtils.isFastViewClick(it, 600L)) {
                return@setOnClickListener
            }
            KidsSoundUtil.playClick()
            dismiss()
        }
        binding.dialogContainer.setOnClickListener {
            if (KidsClickUtils.isFastViewClick(it, 600L)) {
                return@setOnClickListener
            }
            KidsSoundUtil.playClick()
            // resultPending must be cleared before dismiss(), since onDismiss reads it
            // synchronously to decide whether to report failure.
            if (AdPao.isRewardLoaded()) {
                AdPao.showReward()
                resultPending = false
                dismiss()
            } else {
                // With no reward loaded, the popup stays open so the user can try again.
                ToastUtil.showToastResourceSafe(ResourceR.string.ad_reward_fail)
            }
            // Flushed after every accepted tap, whether the reward was shown or not.
            LiteBusiness.getReport()?.flush()
        }

        KidsSoundUtil.play(
            this@RewardFailPopup,
            R.raw.audio_ad_reward_failed,
            false,
            null
        )
        // The report is started here, and onDismiss stops it only on the failure path.
        LiteBusiness.getReport()?.onStart()


    }

    override fun onDismiss() {
        super.onDismiss()
        if (resultPending) {
            // 未展示奖励就关闭弹窗视为失败
            resultCallback.invoke(false)
            LiteBusiness.getReport()?.onStop()
        }
    }
}
