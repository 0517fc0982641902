/*
 * A class rather than an object, so callers create an instance. Its three fixed base URLs end with
 * a slash, and IDomain.getUrl selects among them.
 */
package com.jalnoren.world.business.base.util.domain

class DomainApp : IDomain {
    override fun getDevelopUrl(): String {
        return "http://apiapp.Development.platform.kidsapp.example/"
    }

    override fun getStagingUrl(): String {
        return "http://apiapp.staging.platform.kidsapp.example/"
    }

    override fun getProductionUrl(): String {
        return "https://api-app.kidsapp.example/"
    }
}
