/*
 * Request body for the check on whether locally cached package data needs updating. Callers fill
 * packageResultList with one entry per package, giving its id or ident, its language and its
 * current verID.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 检查本地版本数据缓存更新接口参数
 */
@Keep
class CheckUpdateReq : Serializable {
    var resourceTypeCode = "x2"
    var geVerID = 1000000
    var geUnity2D = 1000000
    var geUnity3D = 1000000
    var isReadConfig = 1
    var packageResultList: MutableList<PackageResultListBean>? = null

    @Keep
    class PackageResultListBean : Serializable {
        var packageID = 0
        var packageIdent: String? = null
        var lang = ""
        var verID = 100000
    }
}
