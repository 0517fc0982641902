/*
 * Holds three empty mutable lists that callers fill with tokens, order IDs and receipts.
 */
package com.ralbetec.jalnoren.overseas.account.base.bean

class PurchaseParam {
    val verifyTokens = mutableListOf<String>()
    val orderIDs = mutableListOf<String>()
    val receiptData = mutableListOf<String>()
}
