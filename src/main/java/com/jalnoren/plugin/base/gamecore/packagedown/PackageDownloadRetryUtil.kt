/*
 * Tracks retry state for each package ident and decides whether a failed download may request its
 * URL again. Callers save the count, the parameters and the URL bean with recordRetry.
 * retryDownload checks canRetry and the record, then hands the saved parameters back to
 * PackageDownloadUtil. The count changes only through recordRetry, using the value the caller
 * passes.
 */
package com.jalnoren.plugin.base.gamecore.packagedown

import com.jalnoren.plugin.base.bean.PackageDownloadUrlBean
import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.ralbetec.android.base.util.L
import java.util.concurrent.ConcurrentHashMap

object PackageDownloadRetryUtil {

    private val retryRecords = ConcurrentHashMap<String, RetryRecord>()

    fun recordRetry(
        ident: String,
        retryCount: Int,
        param: PackageDownloadParam?,
        urlBean: PackageDownloadUrlBean?
    ) {
        if (ident.isEmpty()) {
            return
        }
        val record = retryRecords.getOrPut(ident) { RetryRecord() }
        // A null urlBean keeps the earlier one, but param is overwritten even with null, which
        // then makes retryDownload refuse.
        if (urlBean != null) {
            record.urlBean = urlBean
        }
        record.param = param
        record.retryCount = retryCount
        record.lastUpdateTime = System.currentTimeMillis()
    }

    fun canRetry(ident: String): Boolean {
        if (ident.isEmpty() || !KidsNetUtil.isConnected(true)) {
            return false
        }
        val record = retryRecords[ident] ?: return false
        val bean = record.urlBean ?: return false
        L.e("WorldGameManager", "下载重试次数：" + record.retryCount)
        // A count of 0 may always retry, a count of 1 only if the URL bean's canRetry is 1, and a
        // count of 2 or more never. For example, a count of 1 with canRetry 0 gives false.
        if (record.retryCount >= 2) {
            return false
        }
        if (record.retryCount == 0) {
            return true
        }
        return bean.canRetry == 1
    }

    fun retryDownload(info: GameDownloadInfo): Boolean {
        if (!canRetry(info.ident)) {
            KidsLogTag.DownloadGame.d("不允许重试")
            return false
        }
        val record = retryRecords[info.ident]
        val param = record?.param
        if (record == null || param == null) {
            KidsLogTag.DownloadGame.e("重试失败 无下载信息")
            return false
        }
        // Once markUnzipFailed has run, any count of 1 or more is refused, so only a first attempt
        // is retried.
        if (!record.errorMessage.isNullOrEmpty() && record.retryCount >= 1) {
            return false
        }
        if (record.retryCount >= 2) {
            KidsLogTag.DownloadGame.e("重试超 2 次")
            return false
        }
        // The caller's callback is dropped, so the retried request reports to no callback through
        // this parameter.
        param.callbackRef = null
        PackageDownloadUtil.downloadInfoMap[info.ident] = info
        PackageDownloadUtil.requestDownloadUrl(param)
        return true
    }

    fun markUnzipFailed(ident: String) {
        if (ident.isEmpty()) {
            return
        }
        retryRecords[ident]?.errorMessage = "解压后校验子包目录错误!"
    }

    private class RetryRecord {
        var urlBean: PackageDownloadUrlBean? = null
        var param: PackageDownloadParam? = null
        var retryCount = 0
        var lastUpdateTime = 0L
        var errorMessage: String? = null
    }
}
