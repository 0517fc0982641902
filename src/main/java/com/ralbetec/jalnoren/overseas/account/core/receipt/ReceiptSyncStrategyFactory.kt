/*
 * Picks a receipt-sync strategy from a pay channel code and forwards four operations to it:
 * back-init, account-bind check, order check and order sync. The strategy is chosen once at
 * construction and never changes. Because this class implements ISynStrategy itself, callers can
 * use it in place of a concrete strategy.
 */
package com.ralbetec.jalnoren.overseas.account.core.receipt

import com.ralbetec.jalnoren.overseas.account.core.receipt.strategy.GoogleStrategy
import com.ralbetec.jalnoren.overseas.account.core.receipt.strategy.ISynStrategy
import com.ralbetec.jalnoren.overseas.account.core.receipt.strategy.RuStoreStrategy

class ReceiptSyncStrategyFactory private constructor(val receiptsPayChannelType: Int) :
    ISynStrategy {
    // 1: Google, 2: RuStore
    private val strategy: ISynStrategy? = when (receiptsPayChannelType) {
        1 -> GoogleStrategy()
        2 -> RuStoreStrategy()
        else -> null
    }

    companion object {
        /**
         * The only way to create an instance, since the constructor is private; each call builds a
         * new strategy object.
         */
        fun build(receiptsPayChannelType: Int) =
            ReceiptSyncStrategyFactory(receiptsPayChannelType)

    }

    override fun backInit(
        verifyTokens: List<String>,
        orderIDs: List<String>,
        receiptData: List<String>,
        callback: EmptyBackInitGoogleData,
    ) {
        strategy?.backInit(verifyTokens, orderIDs, receiptData, callback)
    }

    override fun verifyAccountBind(
        verifyTokens: List<String>,
        orderIDs: List<String>,
        receiptData: List<String>,
        callback: EmptyGoogleOrderBindAccountData,
    ) {
        strategy?.verifyAccountBind(verifyTokens, orderIDs, receiptData, callback)
    }

    override fun checkOrder(
        receiptData: List<String>,
        packageName: String,
        callback: EmptyCheckGoogleOrderCallback,
    ) {
        strategy?.checkOrder(receiptData, packageName, callback)
    }

    override fun syncOrder(
        receiptData: List<String>,
        packageName: String,
        callBack: EmptySyncGoogleOrderCallBack,
    ) {
        strategy?.syncOrder(receiptData, packageName, callBack)
    }
}
