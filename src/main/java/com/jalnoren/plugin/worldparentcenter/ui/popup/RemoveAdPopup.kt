/*
 * Shows a two-button confirmation popup built from the pc_popup_remove_ad layout: confirm sends
 * the user to the subscribe flow with a fixed source label and then closes the popup, while cancel
 * only closes it.
 */
package com.jalnoren.plugin.worldparentcenter.ui.popup

import android.content.Context
import android.view.View
import com.jalnoren.managers.SubscribeManager
import com.jalnoren.plugin.worldparentcenter.R
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper
import com.jalnoren.utils.ClickUtils

/**
 * Describe: 去广告二次弹窗
 */
class RemoveAdPopup(context: Context) : BaseXPopup(context) {

    /**
     * Looked up once, on first access, which happens in initPopup.
     */
    private val tvConfirm by lazy {
        getView<View>(R.id.tv_confirm)
    }

    private val tvCancel by lazy {
        getView<View>(R.id.tv_cancel)
    }

    override fun getLayoutId(): Int {
        return R.layout.pc_popup_remove_ad
    }

    override fun initPopup(popupWrapper: PopupWrapper?) {
        tvConfirm.setOnClickListener {
            // Repeat taps inside the double-click window are dropped, so the subscribe screen is
            // opened only once.
            if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener

            SubscribeManager.toSubscribeActivity("设置-去广告")
            dismiss()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
