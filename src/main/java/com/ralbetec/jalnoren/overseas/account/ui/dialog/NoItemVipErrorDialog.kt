/*
 * Shows an open, subclassable notice with a single confirm button that closes it, reporting state
 * when shown and when closed.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogSyncOrderErrorVipBinding
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil

/**
 * @Desc 同步异常弹框
 */
open class NoItemVipErrorDialog(context: Context) : BaseDialog(context) {
    private val binding: AccountOverseasDialogSyncOrderErrorVipBinding =
        AccountOverseasDialogSyncOrderErrorVipBinding.inflate(layoutInflater)

    override fun dismiss() {
        super.dismiss()
        AccountUiServices.reportAppState("无内容VIP弹窗关闭")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("无内容VIP弹窗展示")
        setContentView(binding.root)
        val tvConfirm = binding.tvConfirm
        // The button background is built in code from the dialog's context.
        tvConfirm.background = DrawableUtil.createConformDrawable(context)
        // The tap only dismisses; no result is passed back to any caller.
        tvConfirm.bindClick {
            dismiss()
        }
    }
}
