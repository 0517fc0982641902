/*
 * Shows a popup asking whether to leave the screen behind it. getBinding inflates pc_popup_exit
 * and checks for its required child views, and initPopup wires two buttons. Cancel only dismisses.
 * Exit calls UserManager.saveVerifyType, finishes the ParentCenterActivity read from
 * activityHolder, and then dismisses. The constructor's activity goes to BasePopup, while the
 * activity that gets finished is fetched from activityHolder at click time.
 */
package com.jalnoren.plugin.parentcenter.ui.popup

import android.view.View
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.base.manager.UserManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.PcPopupExitBinding
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import unnamed.LogMessageSupplier

class PCExitPopup(activity: ParentCenterActivity, val activityHolder: LogMessageSupplier) :
    BasePopup<PcPopupExitBinding>(activity) {

    /**
     * This interface declares no methods.
     */
    interface CallBack

    override fun getBinding(): PcPopupExitBinding? {
        val view = inflater.inflate(R.layout.pc_popup_exit, null, false)
        // 依次查找必需的子视图，缺少时报告对应的 ID
        var id = R.id.ll_btn
        if (ViewBindings.findChildViewById<AutoLinearLayout>(view, id) != null) {
            id = R.id.popup_content_layout
            if (ViewBindings.findChildViewById<AutoRoundRelativeLayout>(view, id) != null) {
                id = R.id.tv_cancel
                val cancelButton = ViewBindings.findChildViewById<AutoRoundTextView>(view, id)
                if (cancelButton != null) {
                    id = R.id.tv_confirm
                    val exitButton = ViewBindings.findChildViewById<AutoRoundTextView>(view, id)
                    if (exitButton != null) {
                        id = R.id.tv_tipInfo
                        if (ViewBindings.findChildViewById<AutoTextView>(view, id) != null) {
                            // ll_btn, popup_content_layout and tv_tipInfo must exist but are not
                            // kept, so the binding holds only the root and the two buttons. The
                            // root cast to AutoRelativeLayout throws if the layout's root is
                            // another type.
                            return PcPopupExitBinding(view as AutoRelativeLayout, cancelButton, exitButton)
                        }
                    }
                }
            }
        }
        // id still holds the ID that failed. If tv_confirm is missing, for example, the message
        // names tv_confirm, and the popup gets no binding.
        ErrorLogger.error("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun initPopup() {
        binding.cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A click that isFastViewClick flags with 600L returns early, with no sound and no
                // dismissal.
                if (KidsClickUtils.isFastViewClick(v, 600L)) {
                    return
                }
                KidsSoundUtil.playClick()
                dismiss()
            }
        })
        binding.exitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (KidsClickUtils.isFastViewClick(v, 600L)) {
                    return
                }
                KidsSoundUtil.playClick()
                // activityHolder.activity is cast to ParentCenterActivity, so a different activity
                // type throws here before anything is saved or finished.
                val activity = activityHolder.activity as ParentCenterActivity
                val pageType = ParentCenterActivity.pageType
                // saveVerifyType runs first, then the activity is finished, and only then is the
                // popup dismissed.
                UserManager.saveVerifyType()
                activity.finish()
                dismiss()
            }
        })
    }
}
