/*
 * Asks the user to confirm syncing the given purchase receipts, runs the sync through
 * AccountUiServices and then swaps itself for a follow-up dialog. Each network callback posts a
 * runnable to the UI thread, and that runnable comes back through onHostCall, which picks the next
 * step. A successful sync refreshes the account in syncUserInfo and then looks up product names in
 * handleSuccessResultData before the result dialog is shown. Every callback checks isShowing
 * first, so a late answer only reports analytics. The loading flag written by setLoading is also
 * read by cancel.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.base.bean.ProductDetailOfAsynOrder
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountImplManager
import com.ralbetec.jalnoren.overseas.account.ui.R
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogSyncOrderWaringBinding
import com.ralbetec.jalnoren.overseas.account.ui.helper.AnalysisHelper
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil
import com.ralbetec.jalnoren.overseas.account.ui.utils.ViewUtil
import unnamed.CommonDialogRunnable
import unnamed.LoadingLayoutTask
import unnamed.SyncResultRunnable
import unnamed.HostCall
import unnamed.HostLambda

/**
 * Holds the receipts to sync; isFromRegister only switches on the extra register analytics in
 * sync, cancel and show.
 */
class SyncOrderWaringDialog(
    context: Context,
    private val receiptDataList: List<PurchasedBean>,
    private val isFromRegister: Boolean = false
) : BaseDialog(context), HostCall {

    /**
     * Inflated at construction so setLoading can touch the views before onCreate calls
     * setContentView.
     */
    private val binding = AccountOverseasDialogSyncOrderWaringBinding.inflate(layoutInflater)
    /**
     * Set true when a sync or account refresh starts; cancel reads it to decide whether to show
     * the failure toast.
     */
    private var loading = false

    private fun sync() {
        if (isFromRegister) AnalysisHelper.reportSyncCheckDialogClickByRegister(true)
        AccountUiServices.reportAppState("同步确认弹窗", "state", "开始")
        AnalysisHelper.reportSyncDialogUserChoseEvent(true)
        setLoading(true)

        AccountUiServices.syncOrders(context, receiptDataList, object : RequestCallback<List<InAppOrderBean>?> {
            override fun onFail(msg: String?) {
                AnalysisHelper.reportSyncDialogSyncResultEvent(false, msg)
                AccountUiServices.reportAppState("同步确认弹窗", "state", "失败")
                // Analytics are sent before this check, so a failure after the dialog closed is
                // still counted but shows nothing.
                if (!isShowing) return

                showCommonDialog(msg.toString())
            }

            override fun onSuccess(data: List<InAppOrderBean>?) {
                AnalysisHelper.reportSyncDialogSyncResultEvent(true)
                AccountUiServices.reportAppState("同步确认弹窗", "state", "成功")
                if (!isShowing) return
                // Code 1 makes onHostCall call syncUserInfo, so the account is refreshed before
                // any result is shown; data may be null here.
                Utils.runOnUiThread(
                    SyncResultRunnable(
                        this@SyncOrderWaringDialog,
                        data,
                        1
                    )
                )
            }
        })
    }

    /**
     * When no user is logged in, the dialog just closes and no result is shown.
     */
    private fun syncUserInfo(list: List<InAppOrderBean>?) {
        if (!AccountImplManager.data.isLogin) {
            dismiss()
            return
        }

        AccountUiServices.reportAppState("同步确认弹窗", "state", "更新账号")
        setLoading(true)
        // Refresh the account before showing the result
        AccountImplManager.accountBusiness.loginAuto(object : RequestCallback<Any> {
            override fun onFail(msg: String?) {
                if (!isShowing) return
                // A failed refresh still shows a non-empty synced list; only a null or empty list
                // falls back to the error message.
                if (list.isNullOrEmpty()) showCommonDialog(msg) else handleSuccessResultData(list)
            }

            override fun onSuccess(data: Any) {
                if (!isShowing) return
                // A successful refresh with nothing synced leads to the no-item dialog.
                if (list.isNullOrEmpty()) showNoItemDialog() else handleSuccessResultData(list)
            }
        }, true)
    }

    /**
     * Replaces each synced item's name with the product name from the lookup, keeping the list's
     * order and size.
     */
    private fun handleSuccessResultData(list: List<InAppOrderBean>) {
        val tmpItemIdArray = ArrayList<String>().apply {
            for (item in list) {
                val sku = item.sku
                // Null or empty SKUs are left out of the lookup, but their items still appear in
                // the result.
                if (sku.isNullOrEmpty()) continue
                add(sku)
            }
        }
        AccountUiServices.reportAppState("同步确认弹窗", "state", "更新信息")
        AccountImplManager.purchaseBusiness.getProductDetailsForAsynOrder(
            tmpItemIdArray,
            object : RequestCallback<List<ProductDetailOfAsynOrder>> {
                override fun onFail(msg: String?) {
                    if (!isShowing) return
                    // If the lookup fails, the items are shown with the names they already had.
                    showSyncSuccessDialog(list)
                }

                override fun onSuccess(data: List<ProductDetailOfAsynOrder>) {
                    if (!isShowing) return

                    if (data.isNullOrEmpty()) {
                        showSyncSuccessDialog(list)
                        return
                    }

                    // Example: list [(name "a", sku "s1"), (name "b", sku "s2")] and details [(sku
                    // "s1", name "Gold")] give [("Gold", "s1"), ("b", "s2")].
                    val indicator =
                        ArrayList<InAppOrderBean>(list.size).apply {
                            for (item in list) {
                                var name = item.name

                                run outside@{
                                    data.forEach { pod ->
                                        if (item.sku == pod.sku) {
                                            name = pod.name
                                            // Leaves the run block at the first matching detail,
                                            // so a duplicate SKU in data takes the earliest name.
                                            return@outside
                                        }
                                    }
                                }

                                // Builds a new bean instead of changing the input item, and keeps
                                // moduleIDList as it was.
                                add(InAppOrderBean(name, item.sku, item.moduleIDList))
                            }
                        }
                    showSyncSuccessDialog(indicator)
                }
            })
    }


    private fun showSyncSuccessDialog(list: List<InAppOrderBean>) {
        AccountUiServices.reportAppState("同步确认弹窗", "state", "展示信息")
        Utils.runOnUiThread(
            SyncResultRunnable(
                this,
                list,
                0
            )
        )
    }

    private fun showNoItemDialog() {
        // Code 10 makes onHostCall show NoItemVipErrorDialog.
        Utils.runOnUiThread(LoadingLayoutTask(this, 10))
    }

    private fun showCommonDialog(msg: String?) {
        // Code 9 falls into the else branch of onHostCall, which shows msg as an error title.
        Utils.runOnUiThread(
            CommonDialogRunnable(9, msg, this)
        )
    }

    /**
     * Cancelling counts as the user choosing not to sync; while loading, it also tells the user
     * the sync failed.
     */
    override fun cancel() {
        super.cancel()
        if (isFromRegister) AnalysisHelper.reportSyncCheckDialogClickByRegister(false)
        AnalysisHelper.reportSyncDialogUserChoseEvent(false)
        if (loading) AccountUiServices.showToast(context.getString(R.string.account_overseas_sync_fail))
    }

    override fun dismiss() {
        super.dismiss()
        AccountUiServices.reportAppState("同步确认弹窗关闭")
    }

    /**
     * Loading shows the spinner, the tip and the close view, and hides the prompt, the icon and
     * the buttons; false does the reverse.
     */
    fun setLoading(newLoading: Boolean) {
        loading = newLoading
        binding.vLoading.visibility = if (newLoading) View.VISIBLE else View.GONE
        binding.tvLoadingTip.visibility = if (newLoading) View.VISIBLE else View.GONE
        binding.vClose.visibility = if (newLoading) View.VISIBLE else View.GONE
        binding.tvCheckTopTip.visibility = if (newLoading) View.GONE else View.VISIBLE
        binding.vCheckIcon.visibility = if (newLoading) View.GONE else View.VISIBLE
        binding.layoutCheckBtnGroup.visibility = if (newLoading) View.GONE else View.VISIBLE
        binding.tvCheckBottomTip.visibility = if (!newLoading) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AccountUiServices.reportAppState("同步确认弹窗展示")

        setContentView(binding.root)

        // Set the drawable
        binding.tvCancel.background = DrawableUtil.createCancelDrawable(context)
        binding.tvSync.background = DrawableUtil.createConformDrawable(context)

        // Set bindClicks
        bindClicks(binding.vClose, binding.tvCancel, binding.tvSync) { view ->
            if (view == binding.vClose || view == binding.tvCancel) {
                cancel()
                return@bindClicks
            }

            if (view == binding.tvSync) {
                sync()
            }
        }

        // Start in the non-loading state
        setLoading(false)
    }

    /**
     * Button widths are matched after super.show, once onCreate has set the content.
     */
    override fun show() {
        super.show()
        ViewUtil.adapterViewWidthBoth(binding.tvCancel, binding.tvSync)

        if (isFromRegister) AnalysisHelper.reportSyncCheckDialogExploreByRegister()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The answers posted above: SyncResultRunnable 1 (synced: the account is refreshed), 0 (the
     * synced items are shown); LoadingLayoutTask 10 (synced, but no item to show);
     * CommonDialogRunnable 9 (the sync failed: its message).
     */
    @Suppress("UNCHECKED_CAST")
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // The payload is read from argument 1 of the current task; the args parameter is not used.
        val task = HostLambda.current()
        when {
            // Only code 1 is checked; any other code from SyncResultRunnable, such as 0, goes to
            // the success dialog below.
            from == SyncResultRunnable::class.java && which == 1 -> syncUserInfo(task.arg(1) as List<InAppOrderBean>?)
            from == SyncResultRunnable::class.java -> {
                // The list is copied into a mutable list for the success dialog.
                SyncOrderSuccessDialog(context, (task.arg(1) as List<InAppOrderBean>).toMutableList()).show()
                dismiss()
            }
            from == LoadingLayoutTask::class.java -> {
                NoItemVipErrorDialog(context).show()
                dismiss()
            }
            else -> {
                // A payload that is not a String gives a null title instead of throwing.
                CommonErrorDialog(context).setTitleStr(task.arg(1) as? String).show()
                dismiss()
            }
        }
        return null
    }
}
