/*
 * Shows an error notice with an icon, a title, an optional description and a confirm button that
 * dismisses it. The setters only store values and return this for chaining. show() copies the
 * values into the views after the base show, so values set after showing take effect on the next
 * show call. Showing and closing are reported as app states.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogSyncOrderErrorBinding
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil

open class CommonErrorDialog(context: Context) : BaseDialog(context) {
    /**
     * Inflated at construction, so subclasses and show() can touch the views before onCreate sets
     * the content view.
     */
    protected val binding = AccountOverseasDialogSyncOrderErrorBinding.inflate(layoutInflater)
    /**
     * Used only while titleText is null or empty; titleText wins otherwise.
     */
    private var titleRes = R.string.account_overseas_error_no_net
    private var titleText: String? = null
    private var desText: String? = null
    private var iconRes: Int = R.drawable.account_overseas_common_subscribe_error

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("错误弹窗展示")
        setContentView(binding.root)
        binding.tvConfirm.background = DrawableUtil.createConformDrawable(context)
        bindClick(binding.tvConfirm) {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // For example, setTitleStr(null) after a string title falls back to titleRes. An empty
        // description hides the description view instead of showing a blank line.
        if (!titleText.isNullOrEmpty()) {
            binding.tvTitle.text = titleText
        } else {
            binding.tvTitle.setText(titleRes)
        }
        if (!desText.isNullOrEmpty()) {
            binding.tvDes.visibility = View.VISIBLE
            binding.tvDes.text = desText
        } else {
            binding.tvDes.visibility = View.GONE
        }
        binding.vTip.setImageResource(iconRes)
    }

    override fun dismiss() {
        super.dismiss()
        AccountUiServices.reportAppState("错误弹窗关闭")
    }

    fun setNoItem(): CommonErrorDialog {
        setIcon(R.drawable.account_overseas_sync_error_item_not_found)
        setTitleStr(R.string.account_overseas_sync_error_item_not_found)
        return this
    }

    /**
     * Changes only the icon; the title and description stay as already set.
     */
    fun setAccountError(): CommonErrorDialog {
        setIcon(R.drawable.account_overseas_sync_error_account)
        return this
    }

    fun setNetError(): CommonErrorDialog {
        setIcon(R.drawable.account_overseas_sync_error_not_net)
        setTitleStr(R.string.account_overseas_error_no_net)
        return this
    }

    fun setDesStr(des: Int): CommonErrorDialog {
        this.desText = context.getString(des)
        return this
    }

    fun setDesStr(des: String?): CommonErrorDialog {
        this.desText = des
        return this
    }

    fun setIcon(iconRes: Int): CommonErrorDialog {
        this.iconRes = iconRes
        return this
    }

    fun setTitleStr(res: Int): CommonErrorDialog {
        this.titleRes = res
        return this
    }

    fun setTitleStr(str: String?): CommonErrorDialog {
        this.titleText = str
        return this
    }
}
