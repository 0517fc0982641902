/*
 * Shows a welcome dialog after login or registration and, while it is open, asks the store for
 * past receipts to decide what the confirm button does. show() starts the fetch, and a non-empty
 * result is stored in orders and passed to checkSyncOrder, whose onNotBind reply sets
 * syncWarningNeeded. Replies that arrive after the dialog is no longer showing are ignored. The
 * confirm click reads that state: with the flag set it opens SyncOrderWaringDialog and calls
 * callSuccess(true), otherwise it calls callSuccess().
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.core.manager.LogManager
import com.ralbetec.jalnoren.overseas.account.ui.BBAccountOverseasManager
import com.ralbetec.jalnoren.overseas.account.ui.bean.EnterInfoBean
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogLoginSuccessBinding
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices

/**
 * @Desc 登录/注册成功的弹框
 */
class LoginSuccessDialog(context: Context, val enterInfo: EnterInfoBean) : BaseDialog(context) {
    /**
     * Set only from onNotBind while showing; if the user confirms before the check replies, it is
     * still false and the plain success path runs.
     */
    private var syncWarningNeeded = false
    /**
     * Assigned before checkSyncOrder starts, so it is non-null whenever syncWarningNeeded is true.
     */
    private var orders: List<PurchasedBean>? = null
    private val binding: AccountOverseasDialogLoginSuccessBinding =
        AccountOverseasDialogLoginSuccessBinding.inflate(layoutInflater)

    /**
     * Back press and outside-touch path; confirm calls callSuccess itself before dismiss(), and
     * dismiss() never calls it.
     */
    override fun cancel() {
        super.cancel()
        enterInfo.callSuccess()
    }

    override fun dismiss() {
        AccountUiServices.reportAppState("注册成功弹窗关闭")
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("注册成功弹窗展示")
        setContentView(binding.root)
        // A null or empty email hides the line instead of showing a blank row.
        binding.tvEmail.visibility = if (TextUtils.isEmpty(enterInfo.email)) View.GONE else View.VISIBLE
        binding.tvEmail.text = enterInfo.email
        binding.tvConfirm.bindClick {
            AnalysisHelper.reportWelcomeDialogClickEvent("好的按钮")
            // Example: the store returns two receipts and the check answers onNotBind, so a tap
            // opens the warning dialog with both and reports success with true.
            if (syncWarningNeeded) {
                orders?.let { SyncOrderWaringDialog(context, it, true).show() }
                enterInfo.callSuccess(true)
            } else {
                enterInfo.callSuccess()
            }
            dismiss()
        }
    }

    override fun show() {
        super.show()
        LogManager.log("开始从市场获取订单数据")
        AnalysisHelper.reportWelcomeDialogExploreEvent()
        // Each show() call starts a new fetch, after super.show() has made the dialog visible for
        // the isShowing checks.
        AccountUiServices.getAllReceipts(
            true,
            object : RequestCallback<List<PurchasedBean>?> {
                override fun onSuccess(data: List<PurchasedBean>?) {
                    // A late reply leaves orders and the flag untouched.
                    if (!isShowing) {
                        LogManager.log("从市场获取订单数据成功,但是弹窗已经关闭")
                        return
                    }
                    if (BBAccountOverseasManager.isDebug) {
                        val json = GsonUtils.toJson(data)
                        LogManager.log("从市场获取订单数据成功:${json}")
                    }
                    LogManager.log("从市场获取订单数据成功，开始处理数据")
                    if (!data.isNullOrEmpty()) {
                        LogManager.log("开始检测订单")
                        orders = data
                        AccountUiServices.checkSyncOrder(
                            context,
                            data,
                            object : CheckSyncOrderCallback {
                                override fun onNotBind() {
                                    LogManager.log("检测订单结果：未绑定")
                                    if (!isShowing) {
                                        LogManager.log("检测订单结果：弹窗已经关闭")
                                        return
                                    }
                                    syncWarningNeeded = true
                                }

                                // Bound or failed checks leave the flag false, so confirm takes
                                // the plain success path.
                                override fun onBind() {
                                    LogManager.log("检测订单结果：无同步")
                                }

                                override fun onError(error: ErrorEntity) {
                                    LogManager.log("检测订单失败：${error.errMsg}")
                                }
                            })
                    } else {
                        LogManager.log("从市场获取订单数据成功,但是数据为空")
                    }
                }

                // A failed fetch only logs, and confirm then behaves as if no receipts were found.
                override fun onFail(msg: String?) {
                    LogManager.log("市场获取订单数据失败")
                }
            })
    }
}
