/*
 * Describes one dress-up component and keeps a persisted used flag for its classify. compUsed
 * takes its first value from a suffix-keyed cache, and isShowNewTag combines it with the bean's
 * new-tag flag. checkDownload looks for config.json inside resDir.
 */
package com.ralbetec.jalnoren.color.ui.view.dress

import com.jalnoren.color.app.inithelper.config.ModelCompItemBean
import com.jalnoren.color.download.PackageDownloadInfo
import com.jalnoren.color.utils.sp.ISpKey
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import java.io.File

data class DressUpCompItem(
    val inClassify: String,
    val resDir: String,
    val cover: String,
    val classifyFocus: Boolean,
    val item: ModelCompItemBean,
    var compExist: Boolean,
) {
    /**
     * Read once at construction and keyed by item.classify, so items sharing a classify share one
     * stored flag.
     */
    var compUsed: Boolean = SpCacheUtils.getCachedWithSuffix(SpKeyColor.ModelCompUsed, item.classify) as Boolean
        set(value) {
            field = value
            val key: ISpKey = SpKeyColor.ModelCompUsed
            val classify = item.classify
            val cacheKey = key.key + classify
            // The in-memory entry is replaced before the comparison; a null oldValue (nothing
            // cached yet) always leads to the write below.
            val oldValue = SpCacheUtils.stringKeyCache[cacheKey]
            SpCacheUtils.stringKeyCache[cacheKey] = value
            // 缓存值未变化时不再写入
            if (oldValue != null && oldValue == value) {
                return
            }
            // The write runs on another thread, so storage can briefly lag the in-memory cache.
            KidsThreadUtil.execute({ SpCacheUtils.saveWithSuffix(key, classify, value) }, "SpCacheSet")
        }

    fun isShowNewTag(): Boolean {
        return item.isNewTag && !compUsed
    }

    var downloadInfo: PackageDownloadInfo? = null

    /**
     * True only if resDir holds config.json; compExist is not touched here.
     */
    fun checkDownload(): Boolean {
        val systemFile = File(resDir, "config.json")
        return systemFile.exists()
    }
}
