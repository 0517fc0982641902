/*
 * Shares its develop and staging base URLs with DomainConfig and differs only in production, so
 * only the production choice reaches a separate host.
 */
package com.jalnoren.world.business.base.util.domain

object DomainConfigFeedBack : IDomain {
    override fun getDevelopUrl(): String {
        return "https://apiconfig.development.platform.kidsapp.example/"
    }

    override fun getStagingUrl(): String {
        return "https://apiconfig.staging.platform.kidsapp.example/"
    }

    override fun getProductionUrl(): String {
        return "https://api-configfeedback.kidsapp.example/"
    }
}
