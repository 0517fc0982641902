/*
 * Abstract base for downloadable DIY items, holding id, cover, file URL, tag and pay/ad flags, and
 * deriving from the file URL its bare download address and an MD5 key.
 */
package com.ralbetec.jalnoren.color.data.bean.diy

import android.net.Uri
import androidx.annotation.Keep

@Keep
abstract class BaseDiyDataBean {
    var dataId: String = ""
    var cover: String = ""
    var fileUrl: String = ""
    var markTag: String = ""
    var isPay = false//是否为付费模式
    var isAd = false//是否开通广告模式

    /**
     * 取 DownUrl 值  ?的前面部分
     */
    val downUrl: String get() {
        // Cuts at the first '?', so "dir/f.zip?k=1" gives "dir/f.zip"; without a '?' the URL is
        // returned whole.
        return if (fileUrl.contains("?")) fileUrl.substring(0, fileUrl.indexOf("?")) else fileUrl
    }

    /**
     * 取 FileMd5Value 的值  ?后面 Md5Value 字段
     */
    val fileMd5Value: String get() {
        // Fallback order is dataId for an empty URL, then the Md5Value query value, then the text
        // after the last '/', so "dir/f.zip?k=1" gives "f.zip?k=1".
        if (fileUrl.isEmpty()) {
            return dataId
        }
        val uri = Uri.parse(fileUrl)
        val value = uri.getQueryParameter("Md5Value")
        if (!value.isNullOrEmpty()) {
            return value
        }
        return fileUrl.substring(fileUrl.lastIndexOf("/") + 1)
    }

    val newTag: Boolean get() {
        return markTag.contains("新")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseDiyDataBean) return false

        // Equality and hashCode use the same six fields, which keeps the two consistent.
        if (isPay != other.isPay) return false
        if (isAd != other.isAd) return false
        if (dataId != other.dataId) return false
        if (cover != other.cover) return false
        if (fileUrl != other.fileUrl) return false
        if (markTag != other.markTag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isPay.hashCode()
        result = 31 * result + isAd.hashCode()
        result = 31 * result + dataId.hashCode()
        result = 31 * result + cover.hashCode()
        result = 31 * result + fileUrl.hashCode()
        result = 31 * result + markTag.hashCode()
        return result
    }
}
