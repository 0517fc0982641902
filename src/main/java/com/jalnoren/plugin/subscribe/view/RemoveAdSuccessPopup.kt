/*
 * Shows a remove-ads success confirmation that closes from its confirm button or a touch outside.
 */
package com.jalnoren.plugin.subscribe.view

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.jalnoren.plugin.subscribe.databinding.GpPopupRemoveAdSuccessBinding
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup

/**
 * 去广告成功弹窗
 */
internal class RemoveAdSuccessPopup(context: Context) : BasePopup<GpPopupRemoveAdSuccessBinding>(context) {
    init {
        // Cancelling is switched off, while touches outside remain a way to close it.
        cancelable = false
        canceledOnTouchOutside = true
    }

    override fun getBinding(): ViewBinding {
        return GpPopupRemoveAdSuccessBinding.inflate(layoutInflater)
    }

    override fun initPopup() {
        binding.confirmButton.setOnClickListener { view ->
            // 600ms 内的重复点击不处理
            if (KidsClickUtils.isFastViewClick(view, 600L)) {
                return@setOnClickListener
            }
            KidsSoundUtil.playClick()
            // The confirm handler only plays the click sound and dismisses; no purchase state is
            // touched here.
            dismiss()
        }
    }
}
