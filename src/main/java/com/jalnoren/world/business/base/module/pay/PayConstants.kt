/*
 * Builds the purchase help page URL on the develop web domain.
 */
package com.jalnoren.world.business.base.module.pay

import com.jalnoren.world.business.base.module.account.AccountPao
import com.jalnoren.world.business.base.util.domain.DomainH5CommonWeb

class PayConstants {
    object URL {
        @JvmStatic
        fun getPurchaseHelpUrl(): String {
            val path = "help-center/overseas/purchase-help"
            // The query is added only when the account plugin value is non-null, giving a URL
            // ending in purchase-help?hasAccount=1.
            val hasAccount = if (AccountPao.instance.pluginLazy.value != null) "?hasAccount=1" else ""
            return "${DomainH5CommonWeb.getDevelopUrl()}$path$hasAccount"
        }
    }
}
