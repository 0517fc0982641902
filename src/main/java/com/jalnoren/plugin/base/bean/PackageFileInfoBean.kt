/*
 * Holds one package file's metadata (language, type, split ID, download URL, size, content MD5 and
 * version) and converts its split ID into a pack type code.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep

@Keep
class PackageFileInfoBean {
    /**
     * 语言
     */
    var lang: String? = null

    /**
     * 包文件类型
     */
    var packageType: String? = null

    /**
     * 分包ID
     */
    var dimensionID = 0

    /**
     * 包文件下载链接
     */
    var fileUrl: String? = null

    /**
     * 包文件的大小
     */
    var fileSize = 0

    /**
     * 包文件的内容的MD5值
     */
    var fileMD5: String? = null

    /**
     * 版本号
     */
    var verID = 0

    /**
     * dimensionID 2 -> 3, 3 -> 2, otherwise 1
     */
    fun getPackType(): Int {
        return when (dimensionID) {
            2 -> {
                3
            }
            3 -> {
                2
            }
            else -> {
                // An unset bean has a dimensionID of 0, so it lands here and reports 1.
                1
            }
        }
    }

}
