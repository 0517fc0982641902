/*
 * One download location for a file, paired with its cloudID.
 */
package com.jalnoren.plugin.base.bean

import androidx.annotation.Keep

@Keep
class FileUrlData {
    /** cloudID */
    var cloudID = 0

    /**文件下载地址 */
    var fileUrl: String? = null
}
