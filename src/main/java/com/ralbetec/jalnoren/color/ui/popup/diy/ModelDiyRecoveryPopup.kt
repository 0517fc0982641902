/*
 * Shows a confirm dialog on the shared model-update layout and turns it into a suspend call that
 * returns the user's choice. show() builds the popup, registers a callback and suspends until
 * onDismiss resumes the coroutine with the confirmed flag. The buttons only set confirmed (confirm
 * image) and dismiss, so the answer is read at dismissal, not passed from the click handlers.
 */
package com.ralbetec.jalnoren.color.ui.popup.diy

import android.content.Context
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.xpopup.core.PopupCallBack
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorPopupDiyModelUpdateBinding
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Desc: 读取恢复
 */
class ModelDiyRecoveryPopup(context: Context) : BaseXPopup(context) {
    companion object {
        /**
         * Returns true only when the confirm image was tapped before dismissal; the close image,
         * the cancel text or any other dismissal yields false.
         */
        suspend fun show(context: Context): Boolean =
            suspendCancellableCoroutine { continuation ->
                ModelDiyRecoveryPopup(context).apply {
                    setCallBack(object : PopupCallBack<ModelDiyRecoveryPopup?> {
                        override fun onShow(popup: Any?) {
                        }

                        override fun onDismiss(popup: Any?) {
                            val result = (popup as? ModelDiyRecoveryPopup)?.confirmed == true
                            // Skips resuming when the waiting coroutine was cancelled or already
                            // resumed, since a second resume on a completed continuation throws.
                            if (continuation.isActive) {
                                continuation.resume(result)
                            }
                        }
                    })
                }.show()

            }
    }

    val binding: ColorPopupDiyModelUpdateBinding by lazy {
        ColorPopupDiyModelUpdateBinding.bind(getView(R.id.popup_content_layout))
    }

    var confirmed = false

    init {
        // Both flags are turned off so the dialog is meant to be left through its buttons.
        cancelable = false
        canceledOnTouchOutside = false
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_diy_model_update
    }

    override fun initPopup(popupView: BaseXPopupView) {
        binding.apply {
            closeImage.setOnClickListener {
                // Clicks that ClickUtils.isFastClick flags within its 800 ms window are ignored.
                if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener
                dismiss()
            }
            confirmImage.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener
                confirmed = true
                dismiss()
            }
            cancelText.setOnClickListener {
                if (ClickUtils.isFastClick(it, 800)) return@setOnClickListener
                dismiss()
            }
        }
    }
}
