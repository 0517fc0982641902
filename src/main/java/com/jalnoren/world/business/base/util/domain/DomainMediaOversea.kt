/*
 * A class with fixed base URLs ending in a slash. Callers create an instance and call
 * IDomain.getUrl to choose the environment.
 */
package com.jalnoren.world.business.base.util.domain

class DomainMediaOversea : IDomain {

    override fun getDevelopUrl(): String {
        return "http://apimedia.Development.platform.kidsapp.example/"
    }

    override fun getStagingUrl(): String {
        return "http://apimedia.staging.platform.kidsapp.example/"
    }

    override fun getProductionUrl(): String {
        return "https://api-media-oversea.kidsapp.example/"
    }
}
