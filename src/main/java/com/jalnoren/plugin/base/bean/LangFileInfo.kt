/*
 * Describes a package's language file: its id, checksum, size, language tag and download
 * locations.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LangFileInfo : Serializable {
    var langFileID: Int = 0

    /** 文件MD5值  */
    var fileMD5: String? = null

    /** 文件大小  */
    var fileSize: Int = 0

    /** 语言标识 */
    var lang: String? = null
    var fileUrlData: List<FileUrlData>? = null
}
