/*
 * Supplies the default Google logo and sign-in tip resource ids.
 */
package com.ralbetec.jalnoren.overseas.account.google

data class GoogleThirdAuthConfig(
    val logoResId: Int = R.drawable.account_overseas_logo_google,
    val loginTipResId: Int = R.string.bb_account_google_tip,
)
