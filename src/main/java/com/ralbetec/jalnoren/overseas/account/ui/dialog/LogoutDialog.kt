/*
 * Asks the user to confirm logout and, on confirm, sends the logout request and passes its outcome
 * to the optional caller callback. The back button only dismisses, so the callback is not called
 * in that case. Both request outcomes report state, then post to the UI thread to notify the
 * callback and close the dialog.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime.JalnoRenAccountRequestRuntime
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogLogoutBinding
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.ViewUtil

/**
 * @Desc 退出登录弹框
 */
class LogoutDialog constructor(
    context: Context,
    private val callback: RequestCallback<Any>?) :
    BaseRequestDialog(context) {

    private val binding: AccountOverseasDialogLogoutBinding =
        AccountOverseasDialogLogoutBinding.inflate(layoutInflater)

    override fun dismiss() {
        super.dismiss()
        AccountUiServices.reportAppState("登出弹窗关闭")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("登出弹窗展示")
        setContentView(binding.root)
        // Button backgrounds are built in code from the dialog's context rather than taken from
        // the layout.
        val tvBack = binding.tvBack
        tvBack.background = DrawableUtil.createCancelDrawable(context)
        val tvConfirm = binding.tvConfirm
        tvConfirm.background = DrawableUtil.createConformDrawable(context)
        // The action receives the clicked view and branches on identity with the two bound views,
        // so any other view does nothing.
        bindClicks(
            tvBack,
            tvConfirm,
            action = {
                if (it == binding.tvBack) {
                    dismiss()
                } else if (it == binding.tvConfirm) {
                    AccountUiServices.reportAppState("登出弹窗","state","开始请求")
                    dismissLoading()
                    JalnoRenAccountRequestRuntime.logout(object : RequestCallback<Any> {
                        // On success the caller gets the result first, then the dialog closes.
                        override fun onSuccess(data: Any) {
                            AccountUiServices.reportAppState("登出弹窗","state","退出成功")
                            AnalysisHelper.reportLogoutSuccessEvent()
                            // Caller notification and dismiss() are posted to the UI thread, so
                            // the thread the request replies on does not matter here.
                            Utils.runOnUiThread {
                                callback?.onSuccess(data)
                                dismiss()
                            }
                        }

                        // A failed logout also closes the dialog; the caller receives the message,
                        // which may be null.
                        override fun onFail(msg: String?) {
                            AccountUiServices.reportAppState("登出弹窗","state","退出失败")
                            Utils.runOnUiThread {
                                callback?.onFail(msg)
                                dismiss()
                            }
                        }

                    })
                }
            })
    }

    override fun show() {
        super.show()
        // Runs after super.show(), by which point onCreate has set the content view and both
        // buttons exist.
        ViewUtil.adapterViewWidthBoth(binding.tvBack, binding.tvConfirm)
    }
}
