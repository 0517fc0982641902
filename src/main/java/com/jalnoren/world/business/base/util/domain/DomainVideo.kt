/*
 * Fixed base hosts without a trailing slash. The develop and staging hosts use a different name
 * from production.
 */
package com.jalnoren.world.business.base.util.domain

object DomainVideo : IDomain {
    override fun getDevelopUrl(): String {
        return "https://mediadata.Development.platform.kidsapp.example"
    }

    override fun getStagingUrl(): String {
        return "https://mediadata.Staging.platform.kidsapp.example"
    }

    override fun getProductionUrl(): String {
        return "https://api-mediadata.kidsapp.example"
    }
}
