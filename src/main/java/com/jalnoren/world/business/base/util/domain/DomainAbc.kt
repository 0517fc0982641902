/*
 * Fixed base hosts without a trailing slash, one per environment. IDomain.getUrl picks among them
 * using the stored debug and staging flags.
 */
package com.jalnoren.world.business.base.util.domain

object DomainAbc : IDomain {

    override fun getDevelopUrl(): String {
        return "https://abcapi.development.platform.kidsapp.example"
    }

    override fun getStagingUrl(): String {
        return "https://abcapi.staging.platform.kidsapp.example"
    }

    override fun getProductionUrl(): String {
        return "https://abcapi.kidsapp.example"
    }
}
