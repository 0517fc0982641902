/*
 * Describes a package's main file: its version, checksum, size, download locations, dimension and
 * staged-update percent.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PackageFileInfo : Serializable {
    var fileID = 0
    var verID = 0
    var fileMD5: String? = null
    var fileSize = 0

    var fileUrlData: List<FileUrlData>? = null // 主链接数据

    /** 维度 */
    var dimensionID = 0

    /** 灰度升级百分比，为null说明没有收到该值，使用默认值 */
    var percent: Double? = null

    /** @return 包体类型  */
    fun getPackType(): Int {
        // dimensionID 2 maps to pack type 3, and 3 maps to 2. Any other value, including the
        // default 0, gives 1.
        return when (dimensionID) {
            2 -> 3
            3 -> 2
            else -> 1
        }
    }
}
