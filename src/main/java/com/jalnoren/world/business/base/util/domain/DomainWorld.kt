/*
 * Fixed base URLs ending in a slash for each environment. IDomain.getUrl selects among them using
 * the stored flags.
 */
package com.jalnoren.world.business.base.util.domain

object DomainWorld : IDomain {

    override fun getDevelopUrl(): String {
        return "https://worldapi.development.platform.kidsapp.example/"
    }

    override fun getStagingUrl(): String {
        return "https://worldapi.staging.platform.kidsapp.example/"
    }

    override fun getProductionUrl(): String {
        return "https://worldapi.kidsapp.example/"
    }
}
