package com.jalnoren.world.business.base.util.domain

/**
 * Fixed base hosts without a trailing slash for all three environments. IDomain.getUrl decides
 * which one callers get.
 */
object DomainPinyinPackage : IDomain {

    override fun getDevelopUrl(): String {
        return "https://coursepackageapi.development.platform.kidsapp.example"
    }

    override fun getStagingUrl(): String {
        return "https://coursepackageapi.staging.platform.kidsapp.example"
    }

    override fun getProductionUrl(): String {
        return "https://coursepackageapi.kidsapp.example"
    }
}
