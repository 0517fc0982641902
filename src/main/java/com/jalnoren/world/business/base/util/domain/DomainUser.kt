/*
 * Fixed develop and staging base URLs. Production depends on the account domain read on each call,
 * so getUrl results follow account domain changes.
 */
package com.jalnoren.world.business.base.util.domain

import com.jalnoren.world.business.base.module.account.AccountPao

object DomainUser : IDomain {

    override fun getDevelopUrl(): String {
        return "https://udb.Development.platform.kidsapp.example/"
    }

    override fun getStagingUrl(): String {
        return "https://udb.Staging.platform.kidsapp.example/"
    }

    override fun getProductionUrl(): String {
        // An empty domain returns the plain udb host. A domain of "us" would give the label
        // udb-us.
        val domain = AccountPao.getDomain()
        if (domain.isEmpty()) {
            return "https://udb.kidsapp.example/"
        }
        return "https://udb-$domain.kidsapp.example/"
    }
}
