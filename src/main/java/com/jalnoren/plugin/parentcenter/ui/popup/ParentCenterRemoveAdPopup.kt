/*
 * Shows a popup offering to remove ads. getBinding inflates pc_popup_remove_ad and checks for its
 * required child views. initPopup wires the two buttons. Confirm opens the subscription flow
 * through SubscribePao with SubscribeFrom.WorldRemoveAd and then dismisses, while cancel only
 * dismisses. Both buttons call dismiss(false), not the no-argument dismiss.
 */
package com.jalnoren.plugin.parentcenter.ui.popup

import android.content.Context
import android.view.View
import android.widget.Space
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.PcPopupRemoveAdBinding
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * context is forced non-null with !!, so passing null throws NullPointerException at construction,
 * before BasePopup receives it.
 */
class ParentCenterRemoveAdPopup(context: Context?) : BasePopup<PcPopupRemoveAdBinding>(context!!) {
    override fun getBinding(): PcPopupRemoveAdBinding? {
        val view = inflater.inflate(R.layout.pc_popup_remove_ad, null, false)
        // 依次查找必需的子视图，缺少时报告对应的 ID
        var id = R.id.sp_bottom
        // The three Space views sp_bottom, sp_content and sp_top, plus tv_title, are required but
        // are not kept in the binding.
        if (ViewBindings.findChildViewById<Space>(view, id) != null) {
            id = R.id.sp_content
            if (ViewBindings.findChildViewById<Space>(view, id) != null) {
                id = R.id.sp_top
                if (ViewBindings.findChildViewById<Space>(view, id) != null) {
                    id = R.id.tv_cancel
                    val cancelButton = ViewBindings.findChildViewById<AutoTextView>(view, id)
                    if (cancelButton != null) {
                        id = R.id.tv_confirm
                        val confirmButton = ViewBindings.findChildViewById<AutoRoundTextView>(view, id)
                        if (confirmButton != null) {
                            id = R.id.tv_title
                            if (ViewBindings.findChildViewById<AutoTextView>(view, id) != null) {
                                // The cancel button is typed AutoTextView and the confirm button
                                // AutoRoundTextView. The root is cast to AutoConstraintLayout,
                                // which throws if the layout's root is another type.
                                return PcPopupRemoveAdBinding(view as AutoConstraintLayout, cancelButton, confirmButton)
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID whose lookup failed. If sp_content is missing, for example, the message
        // names sp_content and null is returned.
        ErrorLogger.error("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun initPopup() {
        binding.confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A click that isFastViewClick flags with 600L is ignored, so the subscription
                // flow is not opened a second time.
                if (KidsClickUtils.isFastViewClick(v, 600L)) {
                    return
                }
                KidsSoundUtil.playClick()
                // 移除广告
                SubscribePao.openFrom(SubscribeFrom.WorldRemoveAd)
                dismiss(false)
            }
        })
        binding.cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (KidsClickUtils.isFastViewClick(v, 600L)) {
                    return
                }
                KidsSoundUtil.playClick()
                dismiss(false)
            }
        })
    }
}
