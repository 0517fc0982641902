/*
 * Fixed base hosts without a trailing slash. Develop and staging use a different host name from
 * production, not only a different environment suffix.
 */
package com.jalnoren.world.business.base.util.domain

object DomainPackage : IDomain {
    override fun getDevelopUrl(): String {
        return "https://packagedatatestapi.development.platform.kidsapp.example"
    }

    override fun getStagingUrl(): String {
        return "https://packagedatatestapi.staging.platform.kidsapp.example"
    }

    override fun getProductionUrl(): String {
        return "https://packagedataapi.kidsapp.example"
    }
}
