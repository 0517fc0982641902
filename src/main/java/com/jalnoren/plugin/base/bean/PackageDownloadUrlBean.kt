/*
 * Describes how to download one package: its cloud ids and level, its package and language file
 * info, its related-package configuration and a canRetry value.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep

@Keep
class PackageDownloadUrlBean {
    //游戏ID
    var packageID: String? = null

    //游戏资源类型
    var resourceTypeCode: String? = null
    var cloudID: Int = 0
    var readCloudID: Int = 0
    var level: Int = 0

    //游戏包信息
    var packageFileInfo: PackageFileInfoBean? = null

    //游戏语言包
    var langFileInfo: PackageFileInfoBean? = null

    //游戏配置
    var configData: PackageConfigData? = null

    var canRetry: Int = 0
}
