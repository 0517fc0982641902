/*
 * Shows a feedback form whose submit button follows the text field. A text watcher re-checks the
 * trimmed input after each edit and swaps the button's colour, background and enabled state.
 * Submitting with a connection sends the text through WorldRateUtil, closes the popup and thanks
 * the user. Without a connection it only shows a no-network toast and keeps the text.
 */
package com.ralbetec.jalnoren.world.view.popup

import android.content.Context
import android.text.Editable
import com.jalnoren.plugin.base.analytics.point.popup.SharjahPopPoint
import com.jalnoren.plugin.base.interfaces.SimpleTextWatcher
import com.jalnoren.world.component.util.base.KidsClickUtils
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.BasePopup
import com.ralbetec.jalnoren.plugin.world.R
import com.ralbetec.jalnoren.plugin.world.databinding.WorldPopupFeedbackBinding
import com.ralbetec.jalnoren.world.util.WorldRateUtil
import com.jalnoren.plugin.base.R as BaseR

/**
 * 意见反馈界面
 */
class FeedbackPopup(context: Context) : BasePopup<WorldPopupFeedbackBinding>(context) {

    override fun getBinding(): WorldPopupFeedbackBinding {
        return WorldPopupFeedbackBinding.inflate(layoutInflater)
    }

    override fun initPopup() {
        binding.apply {

            // 关闭按钮
            feedbackCloseIv.setOnClickListener { v ->
                if (KidsClickUtils.isFastViewClick(v, 600L)) {
                    // A second tap on the same view within 600 ms is ignored, which also skips the
                    // click sound and the close point.
                    return@setOnClickListener
                }
                KidsSoundUtil.playClick()
                SharjahPopPoint("意见反馈弹窗").trackClose("关闭")
                dismiss()
            }

            // 提交按钮
            feedbackSubmitTv.setOnClickListener { v ->
                if (KidsClickUtils.isFastViewClick(v, 600L)) {
                    return@setOnClickListener
                }
                KidsSoundUtil.playClick()
                val content = feedbackEt.text?.toString()?.trim()
                // Input made only of whitespace trims to empty, so the tap plays the click sound
                // and then does nothing.
                if (!content.isNullOrEmpty()) {
                    // 提交意见反馈
                    if (KidsNetUtil.isConnected(true)) {
                        SharjahPopPoint("意见反馈弹窗").trackClick("点击提交")
                        WorldRateUtil.submitFeedback("0", content)
                        dismiss()
                        // The thank-you toast is shown after dismiss, so it stays visible once the
                        // popup is gone.
                        ToastUtil.showToastResourceSafe(BaseR.string.rate_thx)
                    } else {
                        ToastUtil.showToastResource(BaseR.string.net_nonet_try)
                    }
                }
            }

            // 输入框监听
            feedbackEt.addTextChangedListener(object : SimpleTextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Before the first edit the button keeps whatever state the layout defines,
                    // since this is the only caller of updateSubmitEnable.
                    updateSubmitEnable()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        SharjahPopPoint("意见反馈弹窗").trackShow("出现")
    }

    /**
     * 根据输入内容更新提交按钮是否可用
     */
    private fun updateSubmitEnable() {
        val text = binding.feedbackEt.text?.toString()?.trim()
        val enable = !text.isNullOrEmpty()
        binding.feedbackSubmitTv.apply {
            if (enable) {
                // The colours are hard-coded ARGB literals, and toInt() turns the Long literal
                // into the signed Int form that setTextColor expects.
                setTextColor(0xFFBA6609.toInt())
                setBackgroundResource(R.drawable.world_popup_rate_btn_submit)
            } else {
                setTextColor(0xFFFFFFFF.toInt())
                setBackgroundResource(R.drawable.world_popup_rate_btn_submit_disable)
            }
            // A disabled view receives no clicks, and the submit listener re-checks the text
            // anyway.
            isEnabled = enable
        }
    }

}
