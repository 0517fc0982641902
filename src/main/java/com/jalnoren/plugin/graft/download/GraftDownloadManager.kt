/*
 * Coordinates downloading and unpacking the resource packages of a graft group (graftType).
 * requestGraftDownload first asks for URL info on every package of the group. The answer comes
 * back through onHostCall, which calls startGraftDownload. That method builds one
 * PackageDownloadInfo per missing main or language archive, records matching items in the group's
 * GraftDownloadList inside downloadTasks, and starts the first one. Downloads then run one after
 * another: each success is unzipped on the GAME_UNZIP single thread before the next position
 * starts, while the shared retryCount chooses the URL index and drives restarts after errors.
 */
package com.jalnoren.plugin.graft.download

import com.jalnoren.analytics.point.sharjah.SharjahGamePoint
import com.jalnoren.plugin.base.download.PackageDownloadCallback
import com.jalnoren.plugin.base.download.PackageDownloadInfo
import com.jalnoren.plugin.base.download.PackageDownloadInstanceEnum
import com.jalnoren.plugin.base.download.PackageDownloadManager
import com.jalnoren.gamecore.bean.GameOpenParam
import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo
import com.jalnoren.gamecore.manager.WorldBatchPackageUrlManager
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.gamecore.packagedown.PackageDownExtrasBean
import com.jalnoren.plugin.base.gamecore.packagedown.PackageDownloadExtraHelper
import com.jalnoren.plugin.base.plugins.pao.GraftPao
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.utils.event.GameDownloadInfoEvent
import com.jalnoren.plugin.base.utils.event.GraftDownloadInfoEvent
import com.jalnoren.plugin.base.utils.sound.KidsSoundManager
import com.jalnoren.plugin.base.utils.sound.SoundType
import com.jalnoren.plugin.graft.bean.GraftDownloadData
import com.jalnoren.plugin.graft.bean.GraftDownloadList
import com.jalnoren.plugin.graft.core.GraftResourceManager
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.FileUtils
import com.jalnoren.utils.ZipUtil
import unnamed.HostCall
import unnamed.HostLambda
import unnamed.PackageCallbackWrapper
import unnamed.GraftPackageInfoCallback
import unnamed.UnzipTask
import java.io.File

/**
 * 子包下载管理
 */
object GraftDownloadManager : HostCall {

    /** 当前下载任务 */
    @JvmField
    val downloadTasks = GraftDownloadTask()

    @JvmField
    val downloadExtras = hashMapOf<Any, Any>()

    /** 重试计数 */
    @JvmField
    var retryCount: Int = 0

    init {
        // 订阅下载信息事件
        KidsEventBus.register(this, GraftDownloadInfoEvent::class.java) { }
        KidsEventBus.register(this, GameDownloadInfoEvent::class.java) { }
    }

    /**
     * 请求下载子包资源
     */
    fun requestGraftDownload(
        packageIdent: String,
        graftType: String,
        parseGameParams: GameOpenParam? //原始的游戏信息
    ) {

        // A group whose stored list has state 1 is already running, so a second request only plays
        // the downloading sound and returns without touching the list or the network.
        if (isGraftDownloading(graftType)) {
            KidsLog.logInfo(
                KidsLogTag.DownloadGame,
                "【子包】graftType=》%s 正在下载中。。。无需再次请求",
                graftType
            )
            KidsSoundManager.playSound(SoundType.Downloading)
            return
        }

        // This list is a fresh object that is never put into downloadTasks; it only carries the
        // state to event listeners.
        val graftPackageList = GraftDownloadList(graftType)

        //如果是空包类型 直接走空包流程
        if (GraftResourceManager.isEmptyGroup(graftType)) {

            // State 3 is also set by startGraftDownload when nothing needs fetching, so listeners
            // see an empty group the same way as a group whose files are all present.
            graftPackageList.state = 3
            //通知页面
            KidsEventBus.post(GraftDownloadInfoEvent(graftPackageList))
            return
        }

        //更新状态并通知页面
        graftPackageList.state = 4
        // State 4 is posted before the network request so the page can react at once; the stored
        // task list is only created later in startGraftDownload.
        KidsEventBus.post(GraftDownloadInfoEvent(graftPackageList))

        val gameInfo = WorldDataManager.getInstance().getGameInfo(packageIdent)
        SharjahGamePoint.gameDownloadRequestUrl(gameInfo, "发起请求")

        // The answer reaches onHostCall under GraftPackageInfoCallback, where arg(2) is graftType
        // and arg(3) is parseGameParams, so the argument order here must stay as it is.
        requestPackageFileInfo(
            listOf(graftType),
            GraftPackageInfoCallback(
                gameInfo, 7, graftType, parseGameParams, this
            )
        )
    }

    /**
     * 启动子包资源组的下载
     *
     * @param parseParams 游戏打开参数
     * @param graftType   子包类型
     */
    fun startGraftDownload(
        parseParams: GameOpenParam?,
        graftType: String
    ) {
        // Groups unknown to GraftResourceManager are ignored: no state is set and no event is
        // posted.
        val packageIdents = GraftResourceManager.resourcePackages[graftType]
        //读出资源组
        if (packageIdents == null) {
            return
        }

        //若是正在下载则直接返回
        if (isGraftDownloading(graftType)) {
            KidsLog.logInfo(
                KidsLogTag.DownloadGame,
                "【子包】graftType=》%s 正在下载中。。。",
                graftType
            )
            return
        }

        //记录发起下载的页面
        val mActivity = ActivityManager.getTopActivity()
        if (mActivity != null) {
            val pkgName = GraftResourceManager.getPackageByGroup(graftType)
            val extraBean = PackageDownloadExtraHelper.extraParams
            if (pkgName != null) {
                // The top activity's localClassName is stored under the group's package name in
                // extraParams, replacing any earlier entry for that package.
                val extras = PackageDownExtrasBean().apply {
                    extra = mActivity.localClassName
                }
                PackageDownloadExtraHelper.extraParams.put(pkgName, extras)
            }
        }


        // This ends up as the URL count of the last package that gets past the empty checks below;
        // it stays 1 when no package has URLs.
        var maxRetryCount = 1
        val downloads = arrayListOf<PackageDownloadInfo>()

        // Example: for graftType "g" this is {filesDir}/graft_resource/g, with archives cached
        // under cache_down/ and unpacked under {type}/{packageIdent}/{md5}/.
        val resourceDir = File(getGraftResourceDir(graftType)).absolutePath

        //遍历资源组中包
        for (packageIdent in packageIdents) {

            //获取包信息
            val packageResult =
                WorldBatchPackageUrlManager.getInstance().getPackageFileResultBean(packageIdent, UIUtil.getLanguage())
            if (packageResult == null) {
                continue
            }

            //主包
            val packageFileInfo = packageResult.packageFileInfo ?: continue
            val fileUrlData = packageFileInfo.fileUrlData
            if (fileUrlData == null || fileUrlData.isEmpty()) {
                continue
            }

            //失败重试的操作
            if (retryCount == fileUrlData.size) {
                KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包】retryCount finish Exit! ==${retryCount}")
                retryCount = 0
                return
            }
            //重试次数 或 资源包个数
            maxRetryCount = fileUrlData.size
            // Each retry moves on to the next URL. With 3 URLs, retryCount 0, 1 and 2 pick index
            // 0, 1 and 2; the language download takes retryCount modulo its own URL count.
            val index = if (fileUrlData.isEmpty()) 0 else retryCount % fileUrlData.size

            var graftResDir: String? = null

            // 下载类型路径
            val dimensionType: String? = if (GraftPao.isGraftPackage(packageIdent)) {
                //游戏：{BaseDir}/game/{packageIdent}
                "game"
            } else {
                //其他：{BaseDir}/cocos/{packageIdent} 或 {BaseDir}/unity/{packageIdent}
                if (packageFileInfo.dimensionID == 1) "cocos" else "unity"
            }
            // The value "game", "cocos" or "unity" is used both as a path segment and as the
            // resType key that progress and unzip updates look up.
            graftResDir = dimensionType


            //文件md5
            val fileMD5 = packageFileInfo.fileMD5 ?: ""
            //文件大小
            val fileSize = packageFileInfo.fileSize

            //缓存路径
            val downloadCacheDir = resourceDir + "/cache_down/"
            //资源包所在路径
            val resPackageDir = "$resourceDir/$graftResDir/$packageIdent"
            // MD5路径
            val fileIdPathDir = "$resPackageDir/$fileMD5"

            val graftResource = GraftResourceManager.getResource(graftType)

            /**
             * 1.子包资源下载
             */
            val isBasePkgFilled = FileUtils.isDir(graftResource.getSavedPath(fileMD5))
            // A main archive is skipped when the saved path for its MD5 is already a directory, so
            // a restart after an error only re-queues what has not been unpacked yet.
            if (!isBasePkgFilled) {
                val downloadUrl = fileUrlData[index].fileUrl ?: ""

                val download = PackageDownloadInfo(downloadUrl).apply {
                    title = packageIdent
                    destFileMd5 = fileMD5
                    total = fileSize.toLong()
                    // The cache file name is the MD5 followed by whatever getFileExtension returns
                    // for the URL.
                    targetUrl = downloadCacheDir +
                            fileMD5 +
                            DownloadInfo.getFileExtension(downloadUrl)
                    setExtInfo("packageIdent", packageIdent)
                    setExtInfo("resType", graftResDir)
                    // onHostCall reads unzipDir back, unpacks the downloaded file there and stores
                    // it as the item's filePath.
                    setExtInfo(
                        "unzipDir",
                        "$fileIdPathDir/resource/"
                    )
                }
                downloads.add(download)
            } else {
                //判断是否存在
                KidsLog.logInfo(KidsLogTag.DownloadGame, "已存在子包资源 $packageIdent   $fileSize ")
            }
            /**
             * 2.语音包资源
             */
            packageResult.langFileInfo?.let { langInfo ->
                val fileUrlData = langInfo.fileUrlData
                if (!fileUrlData.isNullOrEmpty()) {
                    val fileMd5 = langInfo.fileMD5 ?: ""
                    val lang = langInfo.lang
                    val resType = "${graftResDir}_lang"
                    // The language archive is fetched whenever the main archive is missing, even
                    // if the language directory exists; otherwise it is fetched only when its own
                    // saved path is not a directory.
                    if (!isBasePkgFilled || !FileUtils.isDir(graftResource.getSavedPath(fileMd5))) {
                        //如果不存在的才需要下载
                        val downloadUrl = fileUrlData[retryCount % fileUrlData.size].fileUrl ?: ""
                        val download =
                            PackageDownloadInfo(downloadUrl).apply {
                                title = "${packageIdent}_lang"
                                destFileMd5 = fileMd5
                                total = langInfo.fileSize.toLong()
                                targetUrl =
                                    downloadCacheDir + fileMd5 + DownloadInfo.getFileExtension(downloadUrl)
                                setExtInfo("packageIdent", packageIdent)
                                setExtInfo("resType", resType)
                                setExtInfo(
                                    "unzipDir",
                                    "${fileIdPathDir}/language/${fileMd5}/"
                                )
                                // lang travels with the download info and becomes the item's lang
                                // field further down.
                                setExtInfo("resPackageDir", "$fileIdPathDir/resource/$packageIdent")
                                setExtInfo("lang", lang)
                            }
                        downloads.add(download)
                    } else {
                        //判断是否存在
                        KidsLog.logInfo(
                            KidsLogTag.DownloadGame,
                            "已存在语音资源 ${packageIdent}_lang   $fileSize"
                        )
                    }
                }
            }
        }


        // A list already kept for the group is reused with its items cleared, so a restart after
        // an error replaces the items instead of adding to them.
        var mGameDownLoadListEvent = downloadTasks.get(graftType)


        if (mGameDownLoadListEvent != null) {
            //清空历史资源
            mGameDownLoadListEvent.items?.apply {
                if (this.isNotEmpty()) {
                    clear()
                }
            }
        }

        if (mGameDownLoadListEvent == null) {
            mGameDownLoadListEvent = GraftDownloadList(graftType)
            downloadTasks.put(graftType, mGameDownLoadListEvent)
        }

        val currentDownLoadList = mGameDownLoadListEvent.items

        // With nothing to fetch, the group is marked state 3 and announced, and the stored list
        // keeps no items.
        if (downloads.isEmpty()) {
            //空包保存
            mGameDownLoadListEvent.state = 3
            //通知页面
            KidsEventBus.post(GraftDownloadInfoEvent(mGameDownLoadListEvent))
            return
        }

        // Each item's fileName is its resType (a directory type, or one plus "_lang"), which is
        // the key that every progress, path and finished update in GraftDownloadTask searches for.
        for (info in downloads) {
            val item = GraftDownloadData()
            item.fileName = info.getExtInfo("resType")
            item.packageIdent = info.getExtInfo("packageIdent")
            item.localPath = info.targetUrl
            item.size = info.total
            item.md5 = info.destFileMd5
            item.lang = info.getExtInfo("lang")

            // Items with a declared size of zero or less trigger allowLogReport for their package;
            // they are still added and get weight 0 when the total is positive.
            if (item.size <= 0) {
                KidsAppUtil.allowLogReport(item.packageIdent)
            }

            currentDownLoadList.add(item)
        }


        //处理进度
        var total: Long = 0
        for (item in currentDownLoadList) {
            total += item.size
        }
        // Weights are each item's share of the total bytes: sizes 300 and 100 give a total of 400
        // and weights 0.75 and 0.25. When the total is 0, no weight is set.
        if (total > 0) {
            for (item in currentDownLoadList) {
                item.weight = item.size * 1.0 / total
            }
        }

        // Only position 0 is started here; the rest follow one by one from onHostCall after each
        // unzip.
        startPackageDownload(
            downloads,
            0,
            maxRetryCount,
            graftType,
            parseParams
        )


    }

    /**
     * 下载列表中指定位置的包
     *
     * @param downList
     * @param position
     * @param maxRetryCount
     */
    fun startPackageDownload(
        downList: ArrayList<PackageDownloadInfo>,
        position: Int,
        maxRetryCount: Int,
        groupKey: String,
        parseParams: GameOpenParam?
    ) {
        // An empty list or an out-of-range position ends the chain without any event; this is how
        // the sequence stops after its last item.
        if (downList.isEmpty()) {
            return
        }
        if (downList.size == position ||
            position < 0 ||
            position >= downList.size
        ) {
            return
        }

        val info = downList[position]

        val instanceKey = PackageDownloadManager.downloadMapsKey
        val manager =
            PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)

        val callback : PackageDownloadCallback = object : PackageDownloadCallback() {
            override fun onStart(info: PackageDownloadInfo) {}

            override fun onProgress(downloadedBytes: Long, totalBytes: Long) {
                // Progress is a whole percent: 512 of 2048 bytes gives 25. The item is rewritten
                // only when the percent changes, so updateProgress runs at most once per percent
                // step.
                val progress = (downloadedBytes * 100 / totalBytes).toInt()
                val graftResKey = info.getExtInfo("resType")

                val current = downloadTasks.getCurProcess(groupKey, graftResKey)
                if (progress != current) {
                    downloadTasks.updateProcess(groupKey, graftResKey, progress)
                }
            }

            override fun onCancel(downloadInfo: PackageDownloadInfo) {}

            override fun onError(error: String, code: Int) {
                // retryCount is shared by the whole manager and compared with the maxRetryCount
                // captured when this chain started. With 3 URLs, the first two errors raise it to
                // 1 and 2, each restarting the group on the next URL. The third error reaches 3,
                // resets the counter and marks the group failed.
                retryCount++
                if (retryCount == maxRetryCount) {
                    retryCount = 0

                    val graftResKey = info.getExtInfo("resType")

                    downloadTasks.updateErrorInfo(
                        groupKey,
                        graftResKey,
                        "下载失败:" + error + " " + code
                    )
                    return
                }
                //更改状态
                val mGameDownLoadListEvent = downloadTasks.get(groupKey)
                if (mGameDownLoadListEvent != null) {
                    // State 0 lets the isGraftDownloading check in startGraftDownload pass, since
                    // only state 1 blocks a start.
                    mGameDownLoadListEvent.state = 0
                }

                KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包下载】子包下载重试 retryCount=%s", retryCount)
                // The restart rebuilds the whole list, skipping archives already unpacked and
                // using the URL at the new retryCount index.
                startGraftDownload(parseParams, groupKey)
            }

            override fun onSuccess(downloadInfo: PackageDownloadInfo, file: File) {

                // Unzipping is queued on the GAME_UNZIP single thread so archives are unpacked one
                // at a time. In onHostCall, arg(3) to arg(7) are downList, position,
                // maxRetryCount, parseParams and file, in that order.
                KidsThreadUtil.executeOnSingle(
                    KidsThreadUtil.SingleTag.GAME_UNZIP,
                    UnzipTask(
                        info,
                        downloadInfo,
                        groupKey,
                        downList,
                        position,
                        maxRetryCount,
                        parseParams,
                        file,
                        this@GraftDownloadManager
                    )
                )
            }
        }

        // The PACKAGE_DOWN manager instance runs the transfer and reports back only through this
        // callback.
        manager.startDownload(callback, info)
    }

    // 状态 1 表示正在下载
    private fun isGraftDownloading(graftType: String): Boolean =
        downloadTasks.getDownloadState(graftType) == 1

    /**
     * 确认资源是否存在
     *
     * @param groups
     */
    fun requestPackageFileInfo(groups: List<String>, callback: GraftPackageInfoCallback?) {
        // With no groups, or no packages known for them, nothing is requested and the callback
        // reports true at once; in the GraftPackageInfoCallback case this goes straight on to
        // startGraftDownload.
        if (groups.isEmpty()) {
            callback?.onResult(true)
            return
        }
        val packagesList = arrayListOf<String>()

        for (key in groups) {
            GraftResourceManager.resourcePackages[key]?.let { list -> packagesList.addAll(list) }
        }
        if (packagesList.isNotEmpty()) {
            // The batch result comes back through onHostCall under PackageCallbackWrapper, where
            // its first argument is handed to the kept callback.
            val upCallback = PackageCallbackWrapper(callback, 10, this)
            WorldBatchPackageUrlManager.getInstance().requestUrlListByIdent(packagesList, upCallback)

            return
        } else {
            callback?.onResult(true)
            return
        }
    }

    /**
     * The merged lambdas' calls (kept values in their order at the call sites above): the file-info
     * answer goes to the kept verify callback (PackageCallbackWrapper); a good answer starts the
     * group's download, a failed one ends it (GraftPackageInfoCallback); a downloaded archive is
     * unpacked into its unzipDir and the next one is fetched, and once the group has succeeded the
     * package is opened with the request's parameters (UnzipTask).
     */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        val task = HostLambda.current()
        when (from) {
            // Any first argument other than Boolean true, including null, is passed on as false.
            PackageCallbackWrapper::class.java -> (task.arg(0) as GraftPackageInfoCallback?)?.onResult(args[0] == true)
            GraftPackageInfoCallback::class.java -> {
                val graftType = task.arg(2) as String
                // Failure is reported on a new GraftDownloadList that is not kept in
                // downloadTasks.
                if (args[0] == true) startGraftDownload(task.arg(3) as GameOpenParam?, graftType)
                else GraftDownloadList(graftType).onDownloadFailed()
            }
            UnzipTask::class.java -> {
                val info = task.arg(0) as PackageDownloadInfo
                val groupKey = task.arg(2) as String
                val resType = info.getExtInfo("resType")
                val unzipDir = info.getExtInfo("unzipDir")
                // If the group's list is no longer in downloadTasks, the unzip is skipped and the
                // chain stops.
                val list = downloadTasks.get(groupKey) ?: return null
                try {
                    // An unzip failure marks the whole group failed through updateErrorInfo and
                    // stops the chain, so later archives are not downloaded.
                    ZipUtil.unzipFile((task.arg(7) as File).absolutePath, unzipDir)
                } catch (e: Exception) {
                    downloadTasks.updateErrorInfo(groupKey, resType, "解压失败:" + e.message)
                    return null
                }
                // filePath is set first, then finished, and updateUnZipSucc recalculates the
                // list's progress; the state checked just below is read after that recalculation.
                downloadTasks.updateLastResFilePath(groupKey, resType, unzipDir)
                downloadTasks.updateUnZipSucc(groupKey, resType, true)
                val params = task.arg(6) as GameOpenParam?
                if (list.state == GraftDownloadList.STATE_SUCCESS) {
                    // Once the group has succeeded, the package is opened with the request's
                    // parameters, from the top activity or else the module context; without
                    // parameters nothing is opened.
                    if (params != null) GraftPao.openPackage(ActivityManager.getTopActivity() ?: BBModuleManager.getContext(), params)
                } else {
                    // Otherwise the next position in the same list starts with the same
                    // maxRetryCount.
                    @Suppress("UNCHECKED_CAST")
                    startPackageDownload(task.arg(3) as ArrayList<PackageDownloadInfo>, task.arg(4) as Int + 1, task.arg(5) as Int, groupKey, params)
                }
            }
        }
        return null
    }

    /**
     * The directory is built from the module context's files directory plus
     * graft_resource/{graftType}, with no check that it exists.
     */
    fun getGraftResourceDir(graftType: String): String {
        return BBModuleManager.getContext()
            .filesDir.toString() + "/graft_resource/" + graftType
    }

}
