/*
 * Fixed develop and staging base URLs. Production is rebuilt on each call from
 * AccountPao.getDomain, so a changed account domain alters every later getUrl result.
 */
package com.jalnoren.world.business.base.util.domain

import com.jalnoren.world.business.base.module.account.AccountPao

object DomainPay : IDomain {
    override fun getDevelopUrl(): String {
        return "https://payapi.development.platform.kidsapp.example/"
    }

    override fun getStagingUrl(): String {
        return "https://payapi.staging.platform.kidsapp.example/"
    }

    override fun getProductionUrl(): String {
        // An empty domain yields the unsuffixed host. A domain of "eu" would make the host label
        // payapi-eu.
        val domain = AccountPao.getDomain()
        if (domain.isEmpty()) {
            return "https://payapi.kidsapp.example/"
        }
        return "https://payapi-$domain.kidsapp.example/"
    }
}
