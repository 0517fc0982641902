package com.jalnoren.managers

import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil

/**
 * The agreement pages (privacy policy, terms of service, usage) that the login and subscribe
 * screens link to. Their addresses are not in this tree, so each call only logs which page was
 * asked for.
 */
object WebAgreementManager {
    fun showPrivacyPolicyFolder() = show("privacy")

    fun showServiceFolder() = show("service")

    fun showUsageFolder() = show("usage")

    private fun show(page: String) {
        KidsLogUtil.d(KidsLogTag.Account, "agreement page asked: %s", page)
    }
}
