/*
 * Staging and production return the same address, so getUrl yields a different host only when the
 * develop branch is taken.
 */
package com.jalnoren.world.business.base.util.domain

object DomainH5Oversea : IDomain {

    override fun getDevelopUrl(): String {
        return "https://h5.beta.kidsapp.example/overseas/"
    }

    override fun getStagingUrl(): String {
        return "https://cdnjs.kidsapp.example/overseas/"
    }

    override fun getProductionUrl(): String {
        return "https://cdnjs.kidsapp.example/overseas/"
    }
}
