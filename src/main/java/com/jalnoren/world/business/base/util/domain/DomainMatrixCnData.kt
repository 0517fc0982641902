package com.jalnoren.world.business.base.util.domain

/**
 * Uses the same develop host as DomainMatrixData. Unlike DomainMatrixData, its production host is
 * fixed and ignores the account domain. None of its URLs ends in a slash.
 */
object DomainMatrixCnData : IDomain {
    override fun getDevelopUrl(): String {
        return "https://matrixdataapi.development.platform.kidsapp.example"
    }

    override fun getStagingUrl(): String {
        return "http://matrixdataapi.staging.cnshplatform.kidsapp.example"
    }

    override fun getProductionUrl(): String {
        return "https://matrixdataapi-cn.kidsapp.example"
    }
}
