/*
 * Shows a confirmation popup for deleting one named item. getBinding inflates pc_popup_delete and
 * checks for its required child views. initPopup then fills in the message and wires both buttons:
 * cancel only closes the popup, while confirm closes it and calls the caller's CallBack.onDelete.
 * initPopup dereferences binding's views, so it relies on getBinding having produced a non-null
 * binding.
 */
package com.jalnoren.plugin.parentcenter.ui.popup

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBindings
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.databinding.PcPopupDeleteBinding
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class PCDeletePopup(context: Context?, val itemName: String, val callBack2: CallBack) : BasePopup<PcPopupDeleteBinding>(context) {
    /**
     * The caller supplies this hook, and it runs only from the confirm button, never on cancel.
     */
    interface CallBack {
        fun onDelete()
    }

    override fun getBinding(): PcPopupDeleteBinding? {
        val view = layoutInflater.inflate(R.layout.pc_popup_delete, null, false)
        // 依次查找必需的子视图，缺少时报告对应的 ID
        var id = R.id.ll_btn
        if (ViewBindings.findChildViewById<AutoLinearLayout>(view, id) != null) {
            id = R.id.popup_content_layout
            if (ViewBindings.findChildViewById<AutoRoundRelativeLayout>(view, id) != null) {
                id = R.id.tv_cancel
                val cancelButton = ViewBindings.findChildViewById<AutoRoundTextView>(view, id)
                if (cancelButton != null) {
                    id = R.id.tv_confirm
                    val confirmButton = ViewBindings.findChildViewById<AutoRoundTextView>(view, id)
                    if (confirmButton != null) {
                        id = R.id.tv_title
                        val messageText = ViewBindings.findChildViewById<AutoTextView>(view, id)
                        if (messageText != null) {
                            // ll_btn and popup_content_layout are only checked for presence and
                            // are not kept. The root is cast to AutoRelativeLayout, and the cast
                            // throws if the layout's root is another type.
                            return PcPopupDeleteBinding(view as AutoRelativeLayout, cancelButton, confirmButton, messageText)
                        }
                    }
                }
            }
        }
        // id holds the last ID looked up, so this names the first missing view. For example, if
        // tv_cancel is absent, the chain stops there and the message reports tv_cancel, not
        // tv_confirm.
        ErrorLogger.error("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun initPopup() {
        // itemName is substituted into the pc_download_make_sure_delete format string, so that
        // resource needs a matching placeholder.
        binding.messageText.text = String.format(context.getString(R.string.pc_download_make_sure_delete), itemName)
        binding.cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A click that isFastViewClick flags with 600L is dropped entirely, with no sound
                // and no dismissal.
                if (KidsClickUtils.isFastViewClick(v, 600L)) {
                    return
                }
                KidsSoundUtil.playClick()
                dismiss()
            }
        })
        binding.confirmButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (KidsClickUtils.isFastViewClick(v, 600L)) {
                    return
                }
                KidsSoundUtil.playClick()
                // The popup is dismissed before onDelete runs, so the callback runs after dismiss
                // has been called, and a repeated tap caught above never reaches it.
                dismiss()
                callBack2.onDelete() // 回调给调用者
            }
        })
    }
}
