/*
 * Tracks per-model downloads of dress-up component packages in a database table and reports their
 * combined progress. downloadClassify looks for a finished record with the same md5. Otherwise it
 * inserts a zero-progress row and hands the url to the package download manager. The manager's
 * callbacks write progress and state changes back through the DAO, keyed by that url. Those writes
 * are queued on one single-threaded coroutine scope shared by all downloads. collectDownProgress
 * reads the same table as a flow filtered by model id, so writes for that model can produce new
 * progress pairs.
 */
package com.ralbetec.jalnoren.color.core.dress.download

import com.jalnoren.color.download.PackageDownloadCallback
import com.jalnoren.color.download.PackageDownloadInfo
import com.jalnoren.color.download.PackageDownloadInstanceEnum
import com.jalnoren.color.download.PackageDownloadManager
import com.ralbetec.jalnoren.color.core.dress.bean.CompClassifyBean
import com.ralbetec.jalnoren.color.core.dress.download.bean.ModelClassifyDownEntity
import com.ralbetec.jalnoren.color.core.dress.download.bean.ModelClassifyDownParam
import com.ralbetec.jalnoren.color.dao.ColorDatabase
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.util.IColorLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.Executors

object DressUpDownManager : IColorLog {

    /**
     * Backed by a single thread, so coroutines launched here start one at a time in submission
     * order; the callbacks of every download share this one queue.
     */
    private val coroutineScope =
        CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    override fun appendBracket(): Boolean = true

    override fun subTag(): String = "换装组件下载"

    /**
     * 判断这个机型的配置是否有更新
     *
     * @param modelId String
     * @param classifyList List<CompClassifyBean>
     * @return Boolean 是否有更新
     */
    suspend fun checkUpdate(modelId: String, classifyList: List<CompClassifyBean>): Boolean {
        for (comp in classifyList) {
            // Null urls are skipped; the others are split at '?' into the download address and the
            // md5 that follows it.
            val urlSpite = (comp.url ?: continue).split("?")
            val compDownUrl = urlSpite[0]
            val compFileMd5 = urlSpite[1]
            // TODO: 查询数据库，是否存在，state 是失败，md5不一样，
        }
        return false
    }

    /**
     * 收集下载进度
     * @param modelId String
     * @return Flow<Pair<Float, Float>> 字节进度与已完成组件比例
     */
    suspend fun collectDownProgress(modelId: String) = ColorDatabase.get().modelClassifyDownDao()
        .flowByModelId(modelId)
        .map {
            // Example: rows with downProgress 50 and 150, fileSize 100 and 200, one of them
            // successful, give 200/300 ≈ 0.67 for bytes and 1/2 = 0.5 for components.
            var allSize = it.size
            var sucCompNum = 0
            var allFileSize = 0L
            var allCurrentSize = 0L
            it.forEach {
                allCurrentSize += it.downProgress
                allFileSize += it.fileSize
                if (it.isSuccess()) {
                    sucCompNum++
                }
            }
            (allCurrentSize * 1.0 / allFileSize).toFloat() to (sucCompNum * 1.0f / allSize)
        }.flowOn(Dispatchers.IO)

    suspend fun downloadClassify(param: ModelClassifyDownParam) {
        val dao = ColorDatabase.get().modelClassifyDownDao()
        // The url is the lookup key, the same key every callback below uses for its updates.
        val record = dao.queryByUrl(param.downUrl)
        if (record != null) {
            // 判断下载记录的 state，是成功，并且md5一样，直接返回成功
            if (record.isSuccess() && record.fileMd5 == param.fileMd5) {
                log(
                    "已经下载完成，无需下载: name = %s, url = %s", record.name, record.downUrl
                )
                return
            }
            // TODO: 是失败、暂停、 md5 不一样的情况 都会走到这里
            log(
                "存在记录，继续下载: name = %s, url = %s, state = %s",
                record.name,
                record.downUrl,
                record.downState
            )

        }
        // 开始下载
        val functionDownPath = ThemePathHelper.getClassifyCompDownPath(param.classifyId)
        val modelClassifyDown = ModelClassifyDownEntity(
            param.classifyId,
            param.name,
            param.modelId,
            param.downUrl,
            1,
            0L,
            functionDownPath!!,
            0L,
            0L,
            param.fileMd5
        )
        val downInfo = PackageDownloadInfo(param.downUrl).apply {
            title = param.name
            destFileMd5 = param.fileMd5
            targetUrl = functionDownPath
            downloadState = -1
            progress = 0L
        }

        // The row is written before startDownload so the callbacks' url-keyed updates have a row
        // to change.
        ColorDatabase.get().modelClassifyDownDao().insert(modelClassifyDown)
        val downManager =
            PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
        downManager.startDownload(object : PackageDownloadCallback() {
            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                // Each callback launches its own coroutine on a single-thread scope, so the database
                // writes start in callback order.
                coroutineScope.launch {
                    // Stores both byte counts with state 2, which collectDownProgress sums; pause,
                    // finish and failure later overwrite the state with 3, 4 and 5.
                    ColorDatabase.get().modelClassifyDownDao().updateDownProgress(
                        param.downUrl, currentBytes, totalBytes, 2
                    )
                    // TODO: 通知更新进度
                }
            }

            override fun onPause(packageDownloadInfo: PackageDownloadInfo) {
                coroutineScope.launch {
                    log("使用Package下载#onPause name = %s url = %s", param.name, param.downUrl)
                    ColorDatabase.get().modelClassifyDownDao().updateDownState(
                        param.downUrl, 3
                    )
                }
            }

            override fun onFinish(packageDownloadInfo: PackageDownloadInfo, downloadFile: File) {
                coroutineScope.launch {
                    log("使用Package下载#onFinish name = %s url = %s", param.name, param.downUrl)
                    ColorDatabase.get().modelClassifyDownDao()
                        .updateDownState(param.downUrl, 4)
                }
            }

            override fun onFailure(errorMsg: String, errorCode: Int) {
                // The error is logged at once on the callback's thread; only the state write is
                // queued on the scope.
                le(
                    "使用Package下载#onFailure errorCode = %s, errorMsg = %s name = %s url = %s",
                    errorCode,
                    errorMsg,
                    param.name,
                    param.downUrl
                )
                coroutineScope.launch {
                    ColorDatabase.get().modelClassifyDownDao()
                        .updateDownState(param.downUrl, 5)
                }
            }

            override fun onCancel(packageDownloadInfo: PackageDownloadInfo) {

            }
        }, downInfo)


    }
}
