/*
 * Supplies fixed develop, staging and production base URLs ending in a slash. The develop and
 * staging ones match DomainConfigFeedBack's.
 */
package com.jalnoren.world.business.base.util.domain

object DomainConfig : IDomain {
    override fun getDevelopUrl(): String {
        return "https://apiconfig.development.platform.kidsapp.example/"
    }

    override fun getStagingUrl(): String {
        return "https://apiconfig.staging.platform.kidsapp.example/"
    }

    override fun getProductionUrl(): String {
        return "https://api-config.kidsapp.example/"
    }
}
