/*
 * Response wrapping the list of per-package file results, which stays null until it is set.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep

/**
 * 获取PackageFileInfo数据后接口的返回值
 */
@Keep
class GetPackageFileInfoDataResp {

    var packageFileResultList: MutableList<PackageFileResultBean>? = null

}
