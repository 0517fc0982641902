/*
 * Holds two integer resource IDs, one for a logo and one for a tip.
 */
package com.ralbetec.jalnoren.overseas.account.base.bridge

data class AccountThirdAuthEntry(
    val logoResId: Int,
    val tipResId: Int
)
