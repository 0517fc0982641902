package com.jalnoren.world.business.base.util.domain

/**
 * A class with three fixed base URLs that lack a trailing slash, so any path joined to them
 * supplies its own separator. IDomain.getUrl selects the environment.
 */
class DomainIm : IDomain {

    override fun getDevelopUrl(): String {
        return "https://imservice-api.development.platform.kidsapp.example"
    }

    override fun getStagingUrl(): String {
        return "https://imservice-api.staging.platform.kidsapp.example"
    }

    override fun getProductionUrl(): String {
        return "https://imservice-api.kidsapp.example"
    }

}
