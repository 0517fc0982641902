/*
 * Groups a package's ID, identifier, resource type code and forced-update flag with nullable
 * PackageFileInfo, LangFileInfo and PackageConfigData objects.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep

@Keep
class PackageFileResultBean {
    /**
     * 包ID
     */
    var packageID = 0
    var packageIdent: String? = null
    var resourceTypeCode = "X2"
    /**
     * 是否是强制更新
     */
    var isForcedUpdate = 0
    var packageFileInfo: PackageFileInfo? = null
    var langFileInfo: LangFileInfo? = null
    var configData: PackageConfigData? = null
}
