/*
 * Downloads the square and long images of a photo frame item and reports their combined progress
 * to observers. Each file gets a record in fileDownInfoMap, keyed by its source url, and each item
 * gets a MutableStateFlow in flowMap, keyed by item name. Callbacks from PackageDownloadManager
 * run on Default coroutines: they update the file record, then sum every record with the same name
 * and emit the item state. A finished file is moved from the down directory to resDir/<name>/<md5
 * of url>.png, and downStateFlow treats an item as installed once both files exist there.
 */
package com.ralbetec.jalnoren.color.helper

import android.widget.Toast
import com.jalnoren.color.download.PackageDownloadCallback
import com.jalnoren.color.download.PackageDownloadInfo
import com.jalnoren.color.download.PackageDownloadInstanceEnum
import com.jalnoren.color.download.PackageDownloadManager
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsFileUtils
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.MD5
import com.jalnoren.color.utils.kt.AppDispatchers
import com.jalnoren.color.utils.log.ILog
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.data.bean.PhotoFrameDownInfo
import com.ralbetec.jalnoren.color.data.bean.PhotoFrameFileDownInfo
import com.ralbetec.jalnoren.color.data.item.PhotoFrameItem
import java.io.File
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 相框图片下载管理器
 *
 * 处理逻辑
 * 1.开始下载，记录所有的文件下载信息
 * 2.文件下载进度回调，更新文件下载进度、下载状态为下载中，同时更新文件下载进度总和刷新通知、
 * 3.文件下载错误回调，更新文件下载状态为错误，通知文件下载错误刷新通知
 * 4.文件下载完成回调，更新文件下载状态为完成，安装文件，通知、更新文件下载进度总和
 * 5.全部完成，通知完成，删除文件下载列表
 */
internal object PhotoFrameDownloadHelper : ILog {

    /**
     * 文件下载的存放目录
     */
    private val downDir by lazy {
        // The directory is created the first time the lazy value is read, so every caller after
        // that gets a path that already exists.
        getPath("res", "photo_frame", "down").apply {
            if (!exists()) mkdirs()
        }
    }

    /**
     * 文件下载完成的存放目录
     */
    private val resDir by lazy {
        // Downloaded files move into a subdirectory of this path named after the item, the same
        // layout that getInstallPath and isInstall read.
        getPath("res", "photo_frame").apply {
            if (!exists()) mkdirs()
        }
    }

    override fun appendBracket() = true

    /**
     * Every log line from this helper is written under the Sticker tag, with an empty sub tag and
     * the text wrapped in brackets.
     */
    override fun mainTag(): KidsLogTag = KidsLogTag.Sticker

    override fun subTag(): String? = ""

    /**
     * 主线程协程作用域
     */
    private val scope = CoroutineScope(Dispatchers.Main)


    /**
     * 存放每个单独文件的下载信息
     */
    private val fileDownInfoMap = ConcurrentHashMap<String, PhotoFrameFileDownInfo>()

    /**
     * 结合所有文件的下载信息，通知下载的状态，供外部刷新使用
     */
    private val flowMap = ConcurrentHashMap<String, MutableStateFlow<PhotoFrameDownInfo>>()

    private fun getPath(vararg paths: String): File {
        // downDir and resDir are lazy, so this flag is read only when each of them is first used,
        // and the chosen root stays fixed after that.
        return if (KidsAppUtil.useDataPath)
            File(KidsFileUtils.dataPath(*paths))
        else
            File(KidsFileUtils.filePath(*paths))
    }

    /**
     * 下载文件的存放路径
     */
    private fun createDownFilePath(url: String): String {
        // The temporary name depends only on the url, so two items that use the same image url
        // share one download target.
        return downDir.absolutePath + File.separator + MD5.hash(url) + ".png"
    }

    /**
     * 安装文件的存放路径
     */
    private fun createResFilePath(name: String, url: String): String {
        val separator = File.separator
        // Example: item "a" with url u becomes <resDir>/a/<MD5 of u>.png, which is the exact path
        // getInstallPath and isInstall check.
        return resDir.absolutePath + separator + name + separator + MD5.hash(url) + ".png"
    }

    /**
     * 获取指定图片名称的下载信息流
     */
    private fun getOrCreateFlow(itemName: String): MutableStateFlow<PhotoFrameDownInfo> {
        // 先尝试从缓存中获取
        flowMap[itemName]?.let { return it }
        
        // 创建新的 StateFlow
        val newFlow = MutableStateFlow(PhotoFrameDownInfo(itemName))
        
        // 尝试放入 map，如果失败说明其他线程已经创建了，直接返回已存在的
        return flowMap.putIfAbsent(itemName, newFlow) ?: newFlow
    }

    /**
     * 获取下载状态，图片的下载状态
     */
    fun downStateFlow(item: PhotoFrameItem): Flow<PhotoFrameDownInfo> {
        // The flow is cold, so each collector runs its own installed check before it subscribes to
        // the shared state.
        return flow {
            if (isInstall(item.name, listOf(item.squareImg, item.longImg))) {
                // An installed item needs no live state, so any leftover flow is dropped and a
                // fresh download starts a new one.
                flowMap.remove(item.name)
                li("状态收集 name = %s, 已完成", item.name)
                emit(PhotoFrameDownInfo(item.name, 5, 100))
            } else {
                val stateFlow = getOrCreateFlow(item.name)
                val squareFileDownInfo = fileDownInfoMap[item.squareImg]
                val longFileDownInfo = fileDownInfoMap[item.longImg]
                // If either file has no record, no download is running for this item, so (0, 0) is
                // pushed into the shared flow, and every other collector of this item sees it too.
                if (squareFileDownInfo == null || longFileDownInfo == null) {
                    li("状态收集 name = %s, 无任务", item.name)
                    stateFlow.emit(PhotoFrameDownInfo(item.name, 0, 0))
                }
                // StateFlow collection never completes, so this relay runs until the collector
                // cancels, on the IO dispatcher set by flowOn.
                stateFlow.collect {
                    li("状态收集 name = %s, state = %s", item.name, it)
                    emit(it)
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 开始下载，毕竟有两个图片要下载
     */
    fun download(item: PhotoFrameItem) {
        // The square file is registered before the long one. Each downloadInternal call creates
        // its record before it starts the transfer.
        scope.launch(AppDispatchers.subLoopWorker.value) {
            val squarePackageDownloadInfo = PackageDownloadInfo(item.squareImg)
            squarePackageDownloadInfo.targetUrl = createDownFilePath(item.squareImg)
            val longPackageDownloadInfo = PackageDownloadInfo(item.longImg)
            longPackageDownloadInfo.targetUrl = createDownFilePath(item.longImg)
            downloadInternal(item.name, squarePackageDownloadInfo)
            downloadInternal(item.name, longPackageDownloadInfo)
        }
    }

    /**
     * 记录 info 的下载状态，根据 info 下载状态，设置 item 的下载状态
     */
    private fun downloadInternal(itemName: String, info: PackageDownloadInfo) {
        // 记录单个文件的下载状态
        val fileDownInfo = PhotoFrameFileDownInfo(
            itemName,
            Objects.requireNonNull<String>(info.url),
            Objects.requireNonNull<String>(info.targetUrl),
            0L,
            0L,
            0
        )

        // 下载状态数据先准备好，下载回调应该能每次获取到此次下载信息
        getOrCreateFlow(itemName)
        // The record must exist before startDownload, because every callback returns early when it
        // finds no record for its url. Starting the same url again replaces the old record with a
        // zeroed one.
        fileDownInfoMap[info.url] = fileDownInfo

        log("开始下载任务 name = %s Url = %s", itemName, info.url);
        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).startDownload(
            object : PackageDownloadCallback() {
                override fun onProgress(
                    currentBytes: Long,
                    totalBytes: Long
                ) {
                    // Callbacks are handed off to separate coroutines, so a late progress event
                    // can run after the finish event for the same file.
                    scope.launch(Dispatchers.Default) {
                        // 数据更新
                        val curFileDownInfo = fileDownInfoMap[fileDownInfo.url] ?: return@launch
                        var finished = false
                        // computeIfPresent updates the record atomically for this key. A record
                        // already in state 4 is kept as it is, so a late progress event cannot
                        // undo a finish.
                        fileDownInfoMap.computeIfPresent(curFileDownInfo.url) { _, cur ->
                            if (cur.downState == 4) {
                                finished = true
                                cur
                            } else {
                                cur.copy(
                                    downSize = currentBytes,
                                    totalSize = totalBytes,
                                    downState = 1
                                )
                            }
                        } ?: return@launch
                        if (finished) return@launch
                        // 发送进度通知
                        val currentFileDownInfoList = ArrayList(fileDownInfoMap.values).filter { it.name == curFileDownInfo.name }
                        var downSize: Long = 0L
                        var totalSize: Long = 0L
                        for (temp in currentFileDownInfoList) {
                            downSize += temp.downSize
                            totalSize += temp.totalSize
                        }

                        // After an error or completion, the item's flow has already been removed,
                        // so progress for the other file is not emitted.
                        val flow = flowMap[curFileDownInfo.name] ?: return@launch
                        flow.emit(PhotoFrameDownInfo(
                            curFileDownInfo.name,
                            1,
                            if (totalSize == 0L) 0 else ((downSize * 100) / totalSize).toInt()
                        ))
                    }
                }

                override fun onPause(packageDownloadInfo: PackageDownloadInfo?) {
                    // 没有暂停
                }

                override fun onFailure(errorMsg: String, errorCode: Int) {
                    // Both fields are written on the shared PackageDownloadInfo, and the message
                    // built here is what the toast choice and the file record use below.
                    info.downloadState = 5
                    info.errorMsg = errorCode.toString() + "-" + errorMsg
                    // 错误提示
                    scope.launch(Dispatchers.Default) {
                        KidsLogUtil.logRelease("PhotoFrame download fail: ${info.errorMsg}")
                        when {
                            // A message containing "No space" or a code of 1000 both lead to the
                            // no-disk toast.
                            info.errorMsg.contains("No space") -> KidsToastUtil.showToastRes(
                                R.string.model_download_no_disk, Toast.LENGTH_SHORT
                            )

                            info.errorMsg.startsWith("1000-") -> KidsToastUtil.showToastRes(
                                R.string.model_download_no_disk, Toast.LENGTH_SHORT
                            )

                            else -> KidsToastUtil.showToastRes(
                                if (KidsNetUtil.isConnected()) {
                                    R.string.model_download_error
                                } else {
                                    R.string.model_download_error_no_net
                                }, Toast.LENGTH_SHORT
                            )
                        }

                        // 数据更新
                        val curFileDownInfo = fileDownInfoMap[fileDownInfo.url] ?: return@launch
                        // The failed record stays in the map with state 5, so the sibling's finish
                        // handler counts it and reports an error.
                        fileDownInfoMap[curFileDownInfo.url] = curFileDownInfo.copy(
                            downState = 5,
                            errorMsg = info.errorMsg
                        )
                        le("下载错误 name = %s url = %s err = %s", itemName, fileDownInfo.url, info.errorMsg)

                        // 发送错误状态回调
                        val photoFrameDownInfo = flowMap.remove(curFileDownInfo.name) ?: return@launch
                        photoFrameDownInfo.emit(
                            PhotoFrameDownInfo(
                                curFileDownInfo.name,
                                3,
                                0
                            )
                        )
                    }
                }

                override fun onCancel(packageDownloadInfo: PackageDownloadInfo?) {
                    // 没有取消
                }

                override fun onFinish(
                    packageDownloadInfo: PackageDownloadInfo?,
                    downloadFile: File?
                ) {
                    scope.launch(Dispatchers.Default) {
                        // No record is updated and no file is moved when the manager passes no
                        // download info.
                        if (packageDownloadInfo == null) return@launch
                        // 数据更新
                        val curFileDownInfo = fileDownInfoMap[fileDownInfo.url] ?: return@launch
                        // Setting downSize to totalSize makes this file count in full when the
                        // item percentage is summed below.
                        fileDownInfoMap[curFileDownInfo.url] = curFileDownInfo.copy(
                            downSize = curFileDownInfo.totalSize,
                            downState = 4
                        )
                        // 安装完成（将文件移动到对应的存放目录）
                        withContext(Dispatchers.IO){
                            // Installing means moving the temp file into the item's folder under
                            // resDir, the location downStateFlow checks through isInstall.
                            FileUtils.moveFile(curFileDownInfo.path, createResFilePath(itemName, curFileDownInfo.url))
                        }
                        // 检查所有的部件是否下载完成
                        val fileInfoList = ArrayList(fileDownInfoMap.values).filter { it.name == curFileDownInfo.name }
                        val removeUrlList = mutableListOf<String>()
                        var errorCount = 0
                        var completeCount = 0
                        var downSize: Long = 0L
                        var totalSize: Long = 0L
                        for (temp in fileInfoList) {
                            removeUrlList.add(temp.url)
                            downSize += temp.downSize
                            totalSize += temp.totalSize
                            when (temp.downState) {
                                5 -> errorCount++
                                4 -> completeCount++
                            }
                        }
                        // If the other file has already failed, the whole item is reported as
                        // failed, even though this file was installed.
                        if (errorCount > 0) {
                            log("下载完成，name = %s，存在其他错误，回调错误 count = %s", itemName, errorCount)
                            val photoFrameDownInfo = flowMap.remove(curFileDownInfo.name) ?: return@launch
                            photoFrameDownInfo.emit(
                                PhotoFrameDownInfo(
                                    curFileDownInfo.name,
                                    3,
                                    0
                                )
                            )
                        } else {
                            // Done only when every record of the item is in state 4. The records
                            // are then deleted so the next status check goes through isInstall.
                            if (completeCount == fileInfoList.size) {
                                log("下载完成，name = %s，全部完成, 回调完成，移除文件下载列表", itemName)
                                // 回调下载完成
                                flowMap.remove(curFileDownInfo.name)?.emit(
                                    PhotoFrameDownInfo(
                                        curFileDownInfo.name,
                                        2,
                                        100
                                    )
                                )
                                // 移除文件下载信息
                                for (temp in removeUrlList) {
                                    fileDownInfoMap.remove(temp)
                                }
                            } else {
                                log("下载完成，name = %s, %s/%s err = %s, complete = %s", itemName, downSize, totalSize, errorCount, completeCount)
                                // Only some files are finished. Example: square at 100 of 100 and
                                // long at 50 of 300 emit (150 * 100) / 400 = 37 percent.
                                val flow = flowMap[itemName] ?: return@launch
                                flow.emit(
                                    PhotoFrameDownInfo(
                                        itemName,
                                        1,
                                        if (totalSize == 0L) 0 else ((downSize * 100) / totalSize).toInt()
                                    )
                                )
                            }
                        }
                    }
                }
            }, info)
    }


    /**
     * 指定图片名称对应的路径中，url 的文件下载后的路径
     */
    fun getInstallPath(name: String, url: String): String {
        // This gives the same path that createResFilePath used when the file was moved into place.
        return File(File(resDir, name), MD5.hash(url) + ".png").absolutePath
    }

    /**
     * 指定图片名称对应的路径中，所有 url 的文件下载后是否存在
     */
    fun isInstall(photoItemName: String, urls: List<String>): Boolean {
        // A file counts as present only if it exists at its hashed name. all() returns true for an
        // empty url list.
        return File(resDir, photoItemName).let {
            urls.all { url ->
                File(it, MD5.hash(url) + ".png").exists()
            }
        }
    }
}
