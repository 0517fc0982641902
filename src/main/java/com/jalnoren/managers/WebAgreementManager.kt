package com.jalnoren.managers

import com.jalnoren.utils.UrlUtil

/**
 * Opens the agreement pages (privacy policy, service agreement, usage terms) in the app's browser
 * screen; nothing opens while the web module is not registered.
 */
object WebAgreementManager {

    fun showPrivacyPolicyFolder() {
        open("H5/PrivacyPolicy")
    }

    fun showServiceFolder() {
        open("H5/ServiceAgreement")
    }

    fun showUsageFolder() {
        open("H5/UsageAgreement")
    }

    private fun open(page: String) {
        WebViewManager.get()?.openPbcBrowser(UrlUtil.getUserCenterHost(null) + page, true)
    }
}
