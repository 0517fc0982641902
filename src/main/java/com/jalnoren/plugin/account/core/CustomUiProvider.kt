/*
 * Supplies the account UI with host-app behavior: click sounds, agreement and privacy pages,
 * toasts, and opening the web page for withdrawing an account deletion. Most members hand straight
 * off to one app utility each, and the Context arguments go unused. The login privacy box starts
 * unchecked. doDrawDeleteAccount checks the network first, then picks a page address and opens it
 * with the email attached.
 */
package com.jalnoren.plugin.account.core

import android.content.Context
import android.net.Uri
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.resource.R
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasDeleteAccountConfig
import com.jalnoren.world.business.base.module.webview.WebViewPao
import com.jalnoren.world.business.base.util.domain.DomainH5Oversea
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.ralbetec.jalnoren.overseas.account.core.ports.provider.AccountUiHostProvider

/**
 * desc   : AccountUiHostProvider
 */
class CustomUiProvider : AccountUiHostProvider {
    override fun playClickSound() {
        KidsSoundUtil.playClick()
    }

    override fun isLoginPrivacyDefaultChecked(): Boolean = false

    override fun showUserAgreement(context: Context) {
        WebAgreementManager.showServiceFolder()
    }

    override fun showPrivacyPolicy(context: Context) {
        WebAgreementManager.showPrivacyPolicyFolder()
    }

    override fun showToast(message: String?) {
        ToastUtil.showToast(message)
    }

    override fun doDrawDeleteAccount(email: String) {
        // When offline, the network toast is shown and no page opens.
        if (!KidsNetUtil.isConnected(true)) {
            ToastUtil.showToastResource(R.string.setting_net)
            return
        }
        // 默认撤销注销页面，全局配置中有地址时优先使用配置
        var url = DomainH5Oversea.getUrl() + "revokeLogout/index"
        // A missing config object leaves withdrawUrl null through the safe call.
        val config = GlobalConfig.getConfig(OverseasDeleteAccountConfig::class.java)
        val withdrawUrl = config?.withdrawDeleteAcccountUrl
        // Null and empty both keep the default page; only a non-empty configured address replaces
        // it.
        if (!withdrawUrl.isNullOrEmpty()) {
            url = withdrawUrl
        }
        // The email is URL-encoded and appended as the email query parameter.
        WebViewPao.openWebViewWithOptions("$url?email=${Uri.encode(email, "@")}", "ExampleApp", true, true)
    }
}
