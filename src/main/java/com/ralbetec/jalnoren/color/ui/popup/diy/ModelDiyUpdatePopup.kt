/*
 * Offers a template-upgrade choice on the same layout and reports it through the action callback
 * instead of suspending. Confirm calls action(true) and the cancel text calls action(false) before
 * dismissing. The close image dismisses without calling action at all, so callers may get no
 * answer.
 */
package com.ralbetec.jalnoren.color.ui.popup.diy

import android.content.Context
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupDiyModelUpdateBinding

/**
 * Desc: 模板升级
 */
class ModelDiyUpdatePopup(context: Context, val action: (Boolean) -> Unit) : BaseXPopup(context) {
    val binding: ColorPopupDiyModelUpdateBinding by lazy {
        ColorPopupDiyModelUpdateBinding.bind(getView(R.id.popup_content_layout))
    }

    init {
        // Only outside taps are disabled; unlike the recovery popup, cancelable is left at the
        // base default.
        canceledOnTouchOutside = false
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_diy_model_update
    }

    override fun initPopup(popupView: BaseXPopupView) {
        binding.apply {
            closeImage.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener
                dismiss()
            }
            confirmImage.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener
                action(true)
                dismiss()
            }
            cancelText.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener
                action(false)
                dismiss()
            }
        }
    }
}
