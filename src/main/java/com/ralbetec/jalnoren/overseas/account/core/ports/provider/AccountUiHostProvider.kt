/*
 * Declares the UI actions the account module needs from its host app: a click sound, the agreement
 * and privacy pages, toasts and the delete-account dialog, plus whether the login privacy box
 * starts checked. DEFAULT implements every action as a no-op.
 */
package com.ralbetec.jalnoren.overseas.account.core.ports.provider

import android.content.Context

interface AccountUiHostProvider {

    fun playClickSound()
    fun showUserAgreement(context: Context)
    fun showPrivacyPolicy(context: Context)
    fun isLoginPrivacyDefaultChecked(): Boolean
    fun showToast(message: String?)
    /**
     * 绘制注销账号弹窗
     *
     * @param email 注销账号的邮箱
     */
         fun doDrawDeleteAccount(email: String)

    companion object {
        val DEFAULT: AccountUiHostProvider = object : AccountUiHostProvider {
            override fun playClickSound() {
            }

            override fun showUserAgreement(context: Context) {
            }

            override fun showPrivacyPolicy(context: Context) {
            }

            override fun isLoginPrivacyDefaultChecked(): Boolean {
                // With the default, the login privacy checkbox starts unchecked.
                return false
            }

            override fun showToast(message: String?) {}

            override  fun doDrawDeleteAccount(email: String) { }

        }
    }
}
