/*
 * Reuses the sync-order error layout to confirm a password change, swapping in its own image and
 * title in onCreate. Every dismiss() call, from the button or otherwise, reports the close and
 * then calls enterInfo.callCancel().
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.bean.EnterInfoBean
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogSyncOrderErrorBinding
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil

/**
 * @Desc 修改成功弹框
 */
class ModifyPasswordSuccessDialog(context: Context, private val enterInfo: EnterInfoBean) : BaseDialog(context) {
    private val binding: AccountOverseasDialogSyncOrderErrorBinding =
        AccountOverseasDialogSyncOrderErrorBinding.inflate(layoutInflater)

    override fun dismiss() {
        AccountUiServices.reportAppState("修改成功弹窗关闭")
        super.dismiss()
        // Runs after super.dismiss(), so the caller is told as the dialog closes; cancel() also
        // reaches here, because Dialog.cancel() dismisses.
        enterInfo.callCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("修改成功弹窗展示")
        setContentView(binding.root)
        binding.vTip.setImageResource(R.drawable.account_overseas_tip_modify_pwd_success)
        binding.tvTitle.setText(R.string.account_overseas_modify_password_success)
        val tvConfirm = binding.tvConfirm
        tvConfirm.background = DrawableUtil.createConformDrawable(context)
        tvConfirm.bindClick {
            dismiss()
        }
    }
}
