/*
 * Request for package file info looked up by numeric package id. Each addPackageResult call
 * appends one entry with that id and the default verId.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep

/**
 * 获取PackageFileInfo数据的接口参数
 */
@Keep
class GetPackageFileInfoDataReq {

    val ResourceTypeCode = "x2"
    val GeVerID = 1000000
    val GEUnity2D = 1000000
    val GEUnity3D = 1000000
    val isReadConfig = 1

    val packageResultList: MutableList<PackageResult> = mutableListOf()

    /**
     * 添加要请求的child bean
     *
     * @param packageID 游戏ID
     */
    fun addPackageResult(packageID: Int) {
        val result = PackageResult()
        result.packageID = packageID
        // Duplicate ids are not filtered, so each call adds its own entry.
        packageResultList.add(result)
    }

    @Keep
    class PackageResult {
        var packageID = 0//游戏ID
        var verId = 1000000
    }

}
