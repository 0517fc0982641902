/*
 * Shows the in-app orders that were synced. onCreate sets the content, builds the confirm button
 * background in code and lists inAppOrderList through a PurchasedItemDialogAdapter on a vertical
 * LinearLayoutManager. Confirming dismisses the dialog, and every dismissal reports the closed
 * state.
 */
package com.ralbetec.jalnoren.overseas.account.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.overseas.account.ui.adapter.PurchasedItemDialogAdapter
import com.ralbetec.jalnoren.overseas.account.ui.databinding.AccountOverseasDialogSyncOrderSuccessBinding
import com.ralbetec.jalnoren.overseas.account.ui.runtime.AccountUiServices
import com.ralbetec.jalnoren.overseas.account.ui.utils.DrawableUtil

/**
 * 同步订单成功弹窗
 */
internal class SyncOrderSuccessDialog(context: Context, private val inAppOrderList: MutableList<InAppOrderBean>) :
    BaseDialog(context) {

    private val binding = AccountOverseasDialogSyncOrderSuccessBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUiServices.reportAppState("同步成功弹窗展示")
        setContentView(binding.root)
        // The button background is created in code by DrawableUtil rather than taken from the
        // layout.
        binding.tvConfirm.background = DrawableUtil.createConformDrawable(context)
        binding.tvConfirm.bindClick {
            dismiss()
        }
        binding.rvPurchased.layoutManager = LinearLayoutManager(context)
        val productDetailsAdapter = PurchasedItemDialogAdapter()
        binding.rvPurchased.adapter = productDetailsAdapter
        // The data is handed to the adapter once, after it is attached to the RecyclerView.
        productDetailsAdapter.setData(inAppOrderList)
    }

    override fun dismiss() {
        // Reported after the base dismiss on every close, including the confirm button.
        super.dismiss()
        AccountUiServices.reportAppState("同步成功弹窗关闭")
    }
}
