/*
 * Request for package file info looked up by package ident. Each addPackageResult call appends one
 * entry for an ident, tagged with the current UI language, and the fixed header fields are sent
 * with the list.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep
import com.jalnoren.plugin.base.utils.UIUtil
import java.util.ArrayList

/**
 * 根据packageIdent查询Package相关信息的接口
 */
@Keep
class GetPackageFileInfoDataByIdentReq {
    val ResourceTypeCode = "x2"
    val GEUnity3D = 0
    val GECocos2DVerID = 1000000
    val GEUnity2D = 1000000
    val IsReadDefaultLang = 1
    val packageResultList: MutableList<PackageResult> = ArrayList()

    /**
     * 添加要请求的child bean
     *
     * @param packageIdent 游戏Ident
     */
    fun addPackageResult(packageIdent: String) {
        val result = PackageResult()
        result.packageIdent = packageIdent
        result.lang = UIUtil.getLanguage()
        packageResultList.add(result)
    }

    @Keep
    class PackageResult {
        var packageIdent: String? = null
        /**
         * This default is read when the entry is constructed, and addPackageResult sets it again.
         */
        var lang = UIUtil.getLanguage()
        var verId = 1000000
    }
}
