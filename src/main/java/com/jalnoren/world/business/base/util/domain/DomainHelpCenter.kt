package com.jalnoren.world.business.base.util.domain

/**
 * A class holding three fixed base URLs ending in a slash. Callers instantiate it and use
 * IDomain.getUrl to pick one by the environment flags.
 */
class DomainHelpCenter : IDomain {
    override fun getDevelopUrl(): String {
        return "http://AppHelpCenter.Development.platform.kidsapp.example/"
    }

    override fun getStagingUrl(): String {
        return "http://AppHelpCenter.staging.platform.kidsapp.example/"
    }

    override fun getProductionUrl(): String {
        return "https://AppHelpCenter.kidsapp.example/"
    }

}
