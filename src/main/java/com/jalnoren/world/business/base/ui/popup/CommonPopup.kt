/*
 * A configurable confirm/cancel popup. Callers set the public fields, and initPopup copies them
 * onto a CommonBinding, hiding empty parts and wiring the buttons. A click inside the fast-click
 * window is ignored. Otherwise a click sound plays and the popup dismisses itself unless a
 * listener returns false. showCleanDialog and showPurchaseFailed only fill the fields, so they
 * take effect only if called before initPopup.
 */
package com.jalnoren.world.business.base.ui.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.business.base.R
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.ktx.autoWidth
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup

/**
 * 操作提示弹窗
 *
 */
open class CommonPopup @JvmOverloads constructor(context: Context, private val withPicture: Boolean = true) : BasePopup<CommonBinding>(context) {

    /**
     * A value of 0 keeps the icon the layout defines, and any other value is set as the image
     * resource.
     */
    var iconRes = 0
    var title: String? = null
    var contentGravity = Gravity.CENTER
    var content: String? = null
    var cancelText: String? = null
    var confirmText: String? = null

    /**
     * 是否显示确认按钮
     */
    val showConfirm = true

    /**
     * 是否显示关闭按钮
     */
    var showCloseButton = false

    /**
     * The listener's onClick result decides dismissal: true dismisses, false keeps the popup open.
     * With no listener, the button always dismisses.
     */
    var cancelListener: OnButtonListener? = null
    var confirmListener: OnButtonListener? = null


    override fun getBinding() = CommonBinding(withPicture, layoutInflater)

    override fun initPopup() {
        if (iconRes != 0) {
            binding.iconImage.setImageResource(iconRes)
        }
        if (title.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = title
        }
        // Empty content hides the container as well as the text, so no blank area is left.
        if (content.isNullOrEmpty()) {
            binding.contentText.visibility = View.GONE
            binding.contentContainer.visibility = View.GONE
        } else {
            binding.contentText.visibility = View.VISIBLE
            binding.contentContainer.visibility = View.VISIBLE
            binding.contentText.text = content
            binding.contentText.gravity = contentGravity
        }
        // Null leaves the cancel button as the layout defines it. An empty string hides it and
        // centres confirm, and any other text is shown on it.
        cancelText?.let {
            if (it.isEmpty()) {
                binding.cancelButton.visibility = View.GONE

                // 将确认的按钮显示正中间
                (binding.confirmButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    removeRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    width = autoWidth(612)
                    // Assigning the params back applies the changed rules and width, because
                    // setLayoutParams requests a new layout.
                    binding.confirmButton.layoutParams = binding.confirmButton.layoutParams
                }
            } else {
                binding.cancelButton.text = cancelText
            }
        }
        if (!confirmText.isNullOrEmpty()) {
            binding.confirmButton.text = confirmText
        }
        // A click goes through only when KidsClickUtils.isFastViewClick reports false for a 600 ms
        // window.
        binding.confirmButton.setOnClickListener { view ->
            if (!KidsClickUtils.isFastViewClick(view, 600L)) {
                KidsSoundUtil.playClick()
                // With no listener the popup dismisses, and the let below then does nothing.
                confirmListener ?: dismiss()
                confirmListener?.let {
                    if (it.onClick(this@CommonPopup)) {
                        dismiss()
                    }
                }
            }
        }

        binding.cancelButton.setOnClickListener { view ->
            if (!KidsClickUtils.isFastViewClick(view, 600L)) {
                KidsSoundUtil.playClick()
                cancelListener ?: dismiss()
                cancelListener?.let {
                    if (it.onClick(this@CommonPopup)) {
                        dismiss()
                    }
                }
            }
        }

        // When false, the close image is neither made visible nor given a listener here.
        if (showCloseButton) {
            binding.closeImage.visibility = View.VISIBLE
            binding.closeImage.setOnClickListener { view ->
                if (!KidsClickUtils.isFastViewClick(view, 600L)) {
                    KidsSoundUtil.playClick()
                    dismiss()
                }
            }
        }

        // showConfirm is a val fixed at true, so this leaves confirm visible.
        binding.confirmButton.visibility = if (showConfirm) View.VISIBLE else View.GONE
    }

    /**
     * Fills the fields for a single-button dialog: no title, and an empty cancelText, so only a
     * centred confirm shows. It calls setCancelable(true) but setCanceledOnTouchOutside(false).
     */
    fun showCleanDialog(contentText: String) {
        iconRes = R.drawable.base_popup_common_img_subscribe_error
        title = null
        content = contentText
        confirmText = context.getString(com.jalnoren.resource.R.string.world_clean_dialog_confirm)
        cancelText = ""
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    /**
     * With isRu true: the error icon, no title, centred content, a hidden cancel button and a
     * retry confirm. With false: the second icon, a title, start-aligned content, retry on cancel
     * and how-to-buy on confirm. Both show the close button and are non-cancelable.
     */
    fun showPurchaseFailed(isRu: Boolean) {
        iconRes = if (isRu) R.drawable.base_popup_common_img_subscribe_error else R.drawable.base_popup_common_img_subscribe_error_google
        title = if (isRu) null else context.getString(com.jalnoren.resource.R.string.subs_purchase_failed_title)
        contentGravity = if (isRu) Gravity.CENTER else Gravity.START
        content = if (isRu) context.getString(com.jalnoren.resource.R.string.subs_purchase_failed_ru) else context.getString(com.jalnoren.resource.R.string.subs_purchase_failed_content)
        cancelText = if (isRu) "" else context.getString(com.jalnoren.resource.R.string.bb_no_net_retry)
        showCloseButton = true
        confirmText = if (isRu) context.getString(com.jalnoren.resource.R.string.bb_no_net_retry) else context.getString(com.jalnoren.resource.R.string.subs_how_to_buy)

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
