/*
 * Gives the matrix data base URLs. Develop and staging are fixed, while production is rebuilt from
 * the account domain on every call.
 */
package com.jalnoren.world.business.base.util.domain

import com.jalnoren.world.business.base.module.account.AccountPao

/**
 * 矩阵数据
 */
object DomainMatrixData : IDomain {
    override fun getDevelopUrl(): String {
        return "https://matrixdataapi.development.platform.kidsapp.example"
    }

    override fun getStagingUrl(): String {
        return "https://matrixdataapi.staging.cnshplatform.kidsapp.example"
    }

    override fun getProductionUrl(): String {
        // An empty domain gives the plain host. A domain of "us" turns the host label into
        // matrixdataapi-us.
        val domain = AccountPao.getDomain()
        if (domain.isEmpty()) {
            return "https://matrixdataapi.kidsapp.example"
        }
        return "https://matrixdataapi-$domain.kidsapp.example"
    }
}
