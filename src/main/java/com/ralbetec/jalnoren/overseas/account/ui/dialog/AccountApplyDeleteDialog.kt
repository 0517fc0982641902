/*
 * Shows the notice for an account pending deletion, reusing CommonErrorDialog's layout. The
 * confirm button passes the email to the host delegate's doDrawDeleteAccount and dismisses, and
 * the close button only dismisses. Each choice, the showing and the closing are reported, after
 * the base class's own reports.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralbetec.jalnoren.overseas.account.core.runtime.AccountCoreRuntime
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices

class AccountApplyDeleteDialog(context: Context, val email: String) : CommonErrorDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("账号冻结弹窗展示")
        // These values are only stored here. CommonErrorDialog.show applies them after this
        // onCreate returns, and that happens inside the first show call.
        setIcon(R.drawable.account_overseas_error_account_delete)
        setTitleStr(R.string.account_overseas_important_note)
        setDesStr(context.getString(R.string.account_overseas_important_note_des, email))
        binding.vClose.visibility = View.VISIBLE
        bindClick(binding.vClose) {
            AnalysisHelper.reportFrozenDialogExploreEvent("关闭")
            dismiss()
        }
        binding.tvConfirm.setText(R.string.account_overseas_important_note_confirm)
        bindClick(binding.tvConfirm) {
            AnalysisHelper.reportFrozenDialogExploreEvent("撤回")
            AccountCoreRuntime.get().uiHostDelegateProvider.doDrawDeleteAccount(email)
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Runs even when BaseDialog.show skipped showing because the activity is gone.
        AnalysisHelper.reportFrozenDialogExploreEvent()
    }

    override fun dismiss() {
        super.dismiss()
        AccountUiServices.reportAppState("账号冻结弹窗关闭")
    }
}
