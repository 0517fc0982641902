/*
 * Staging and production return the same address, so getUrl yields a different host only when the
 * develop branch is taken.
 */
package com.jalnoren.world.business.base.util.domain

object DomainH5CommonWeb : IDomain {

    override fun getDevelopUrl(): String {
        return "https://h5.beta.kidsapp.example/common-web/"
    }

    override fun getStagingUrl(): String {
        return "https://cdnjs.kidsapp.example/common-web/"
    }

    override fun getProductionUrl(): String {
        return "https://cdnjs.kidsapp.example/common-web/"
    }

}
