/*
 * Drives sub-package downloads from the first request to the download queue. checkAndDownload
 * gates a request on package ID, type, network, duplicate state, mobile-traffic verification,
 * storage space and product availability, then hands off to requestDownloadUrl. requestDownloadUrl
 * fills file and language URLs on the shared game bean, either from a cached config that rotates
 * mirrors by retry count or from the package download URL API. downloadWithRelatePackages first
 * requests addresses for related packages that are missing or stale, then reaches downloadGame,
 * which registers the task in WorldDownloadManager's queues. downloadInfoMap is the shared
 * in-flight marker: requestDownloadUrl adds an entry, checkAndDownload treats its presence as
 * already downloading, and a URL result arriving after the entry is gone is not queued.
 */
package com.jalnoren.plugin.base.gamecore.packagedown

import com.jalnoren.plugin.base.R
import com.jalnoren.plugin.base.analytics.point.game.SharjahGamePoint
import com.jalnoren.plugin.base.bean.CleanInfoBean
import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataReq
import com.jalnoren.plugin.base.bean.PackageConfigData
import com.jalnoren.plugin.base.bean.PackageDownloadUrlBean
import com.jalnoren.plugin.base.bean.RelatePackageBean
import com.jalnoren.plugin.base.bean.VideoCacheBean
import com.jalnoren.plugin.base.config.ConfigInitHelper
import com.jalnoren.plugin.base.gamecore.bean.AudioBean
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean
import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo
import com.jalnoren.plugin.base.gamecore.bean.RecentGameInfo
import com.jalnoren.plugin.base.gamecore.download.DownloadBuilder
import com.jalnoren.plugin.base.gamecore.download.WorldDownloadManager
import com.jalnoren.plugin.base.gamecore.download.WorldDynamicManager
import com.jalnoren.plugin.base.gamecore.manager.PackageUrlManager
import com.jalnoren.plugin.base.gamecore.manager.WorldCleanManager
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.manager.UserManager
import com.jalnoren.plugin.base.network.KidsNetwork
import com.jalnoren.plugin.base.network.WorldMainApiPresenter
import com.jalnoren.plugin.base.network.WorldMainApiService
import com.jalnoren.plugin.base.plugins.pao.VideoOlPao
import com.jalnoren.plugin.base.utils.IntegerUtil
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.utils.event.GameDownloadInfoEvent
import com.jalnoren.plugin.base.utils.sound.KidsSoundManager
import com.jalnoren.plugin.base.utils.sound.SoundType
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame
import com.jalnoren.world.business.base.module.verify.VerifyCallBack
import com.jalnoren.world.business.base.module.verify.VerifyPao
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsSDCardUtil
import com.jalnoren.world.component.util.base.KidsUtil
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.network.BaseObserver
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentHashMap

/**
 * 子包下载工具类，统一管理子包下载相关的请求和状态。
 */
object PackageDownloadUtil : ILog {

    /**
     * Keyed by package ident. An entry exists from requestDownloadUrl until its URL result is
     * handled, so it marks an address request in flight. ConcurrentHashMap allows reads and writes
     * from several threads without external locking.
     */
    @JvmField
    val downloadInfoMap = ConcurrentHashMap<String, GameDownloadInfo>()

    /**
     * logD and logE calls in this object go out under the game-download tag.
     */
    override val logTag: KidsLogTag
        get() = KidsLogTag.DownloadGame

    /**
     * 以未通过流量校验的状态检查并下载
     */
    fun downloadSkipTrafficCheck(param: PackageDownloadParam) {
        // A fresh CheckState starts with the flag false, so checkAndDownload runs the
        // mobile-network gate. A successful verification later flips this same instance to true
        // before re-entering.
        val state = CheckState().apply {
            trafficVerifyCheck = false
        }
        checkAndDownload(param, state)
    }

    /**
     * Returns the openNotice flag of the in-flight entry for this ident. Null or empty idents, and
     * idents with no pending URL request, give false.
     */
    fun isOpenNotice(packageIdent: String?): Boolean {
        if (packageIdent.isNullOrEmpty()) {
            return false
        }
        val info = downloadInfoMap[packageIdent]
        return info?.openNotice ?: false
    }

    /**
     * 下载失败的提示
     */
    fun showDownloadFailedToast() {
        // Chooses the message by connectivity: a connected device gets the generic failure text
        // and an offline one gets the no-network text. The failure sound plays either way.
        ToastUtil.showToastResource(
            if (KidsNetUtil.isConnected(true)) {
                R.string.download_failed
            } else {
                R.string.net_change_nonet
            }
        )
        KidsSoundManager.playSound(SoundType.DownloadFail)
    }

    fun downloadWithRelatePackages(
        packageData: PackageConfigData?,
        gameBean: GameAndVideoBean,
        param: PackageDownloadParam,
        callback: PackageUrlCallback?
    ) {
        // Fires on every call with autoStart, including each time requestDownloadUrl reaches this
        // method after a URL lookup.
        if (param.autoStart) {
            SharjahGamePoint.gameDownload(gameBean, "开始下载")
        }

        // Related packages only apply when the config lists some. Otherwise control drops straight
        // to downloadGame at the bottom.
        if (packageData != null && !packageData.relatePackageConfig.isNullOrEmpty()) {
            logD(
                "【关联子包】主包[%s]检测到关联子包配置，先下载关联子包再下载主包",
                gameBean.ident
            )

            val gameTag = gameBean.ident
            val fromTag = param.extraTag

            // Both lambdas queue the main package through downloadGame. The observer below
            // receives them as its continuation and failure arguments.
            val continueMain = { downloadGame(gameBean, param, callback) }
            val onRelateFailed = { downloadGame(gameBean, param, callback) }

            // Drops entries with a non-positive ID, a blank ident or the main package's own ident,
            // and keeps only the first of duplicate idents. For example,
            // [(5,a),(0,b),(6,a),(7,main)] leaves only (5,a).
            val configured = packageData.parseRelatePackageBeans()
                .filter { it.packageID > 0 && it.packageIdent.isNotBlank() && it.packageIdent != gameTag }
                .distinctBy { it.packageIdent }
            // Nothing valid remains, so the main download continues without touching the
            // inner-package bookkeeping.
            if (configured.isEmpty()) {
                continueMain()
                return
            }

            val relatePackages = configured
            RelatePackageDownloadHelper.logD(
                "主包[%s]关联子包配置: %s",
                gameTag,
                relatePackages.map { "id=${it.packageID}, ident=${it.packageIdent}" }
            )
            // Every surviving related ident is recorded under the main ident and marked as an
            // inner package before the up-to-date check. Related packages that are already
            // installed are therefore registered too.
            val innerIdents = relatePackages
                .map { it.packageIdent }
            if (innerIdents.isNotEmpty()) {
                RelatePackageDownloadHelper.pendingInnerInfos[gameTag] = innerIdents
                innerIdents.forEach { RelatePackageDownloadHelper.markInnerPackage(it) }
            }

            val needDownloadList = mutableListOf<RelatePackageBean>()
            // A related package is requested again when it is absent locally, not available, or
            // not up to date. Only those IDs go into the address request.
            relatePackages.forEach { relatePkg ->
                val ident = relatePkg.packageIdent
                val localBean = WorldDataManager.getInstance().getGame(ident)
                val shouldDownload = localBean == null || !localBean.isAvailable || !localBean.isUpToDate
                if (shouldDownload) {
                    needDownloadList.add(relatePkg)
                } else {
                    RelatePackageDownloadHelper.logD("关联子包[%s]已下载且最新，跳过地址请求", ident)
                }
            }
            // All related packages are already current, so no request is made and the main package
            // is queued right away.
            if (needDownloadList.isEmpty()) {
                RelatePackageDownloadHelper.logD("主包[%s]关联子包全部已下载且最新，直接继续主包流程", gameTag)
                continueMain.invoke()
                return
            }

            val innerPackageIds = needDownloadList.map { it.packageID }
            RelatePackageDownloadHelper.logD(
                "主包[%s]开始请求关联子包地址, IDs=%s",
                gameTag,
                innerPackageIds
            )
            // One file-info request carries every needed related package ID. The observer gets the
            // main ident, the source tag, the game bean and both continuations.
            WorldMainApiPresenter.getInstance().requestFileInfo(
                GetPackageFileInfoDataReq().also { req ->
                    innerPackageIds.forEach { req.addPackageResult(it) }
                },
                RelatePackageRequestObserver(
                    gameTag,
                    onRelateFailed,
                    gameBean,
                    fromTag,
                    continueMain
                )
            )
            // Returns here so that the main package is queued only through the observer's
            // continuations, not a second time below.
            return
        }

        // No related-package config, so the main package is queued directly.
        downloadGame(gameBean, param, callback)
    }

    /**
     * Registers the package as a task in WorldDownloadManager, then reports success to the
     * callback.
     */
    fun downloadGame(
        gameBean: GameAndVideoBean,
        param: PackageDownloadParam,
        callback: PackageUrlCallback?
    ) {
        val manager = WorldDownloadManager.getInstance()
        val packageBean = gameBean

        val downloadBuilder = DownloadBuilder()
        // Parameter keys stand as the builder receives them: the ident goes under gameId,
        // packageUrl under classifyId, extraTag under clickPosition and retryCount under
        // worldModelType. autoStart becomes the notice flag.
        downloadBuilder.addParam("gameId", gameBean.ident)
        downloadBuilder.setOpenNotice(param.autoStart)
        downloadBuilder.addParam("classifyId", param.packageUrl)
        downloadBuilder.addParam("clickPosition", param.extraTag)
        downloadBuilder.addParam("worldModelType", param.retryCount)

        val params = downloadBuilder.getParams()
        val isOpenNotice = downloadBuilder.isOpenNotice()
        val appMap = manager.getWaitingQueue()
        L.i("Test666", "=========checkUnLock============107=============")
        // Queue changes happen only when the manager reports saving enabled. Otherwise nothing is
        // queued, yet the callback below still gets onSuccess.
        if (manager.isSaveEnabledPublic()) {
            L.i("Test666", "=========checkUnLock============108=============")
            // Already queued: no new task is created. A request with notice only adds the ident to
            // the pending-refresh list, and only if it is not already there.
            if (manager.isQueued(packageBean.ident)) {
                if (isOpenNotice) {
                    val packageId = packageBean.ident
                    val refreshIds = manager.getPendingRefresh()
                    if (!refreshIds.contains(packageId)) {
                        refreshIds.add(packageId)
                    }
                }
            } else {
                // createDownloadInfo may return null, in which case no task is stored.
                val downloadInfo = manager.createDownloadInfo(packageBean, params)
                if (downloadInfo != null) {
                    downloadInfo.openNotice = isOpenNotice
                    // A task already in the downloading queue keeps state 1 if it has it and is
                    // otherwise reset to 0. A new task gets state 0, and its key is removed and
                    // then re-added so that it appears once, at the end of the waiting queue.
                    if (manager.getDownloadingQueue().contains(downloadInfo.key)) {
                        if (downloadInfo.state != 1) {
                            downloadInfo.state = 0
                        }
                    } else {
                        downloadInfo.state = 0
                        appMap.remove(downloadInfo.key)
                        appMap.add(downloadInfo.key)
                    }
                    // The info replaces any earlier one under the same key, and the key is taken
                    // out of the running-task map.
                    manager.getDownloadInfos()[downloadInfo.key] = downloadInfo
                    manager.getRunningTasks().remove(downloadInfo.key)
                }
            }
        }

        // onSuccess fires on every call, including when the task was already queued or was not
        // stored.
        if (callback != null) {
            callback.onSuccess(gameBean)
        }
    }

    /**
     * Mutable flag carried through checkAndDownload. The verify callback sets it to true on the
     * same instance and passes it back in, so the second pass skips the traffic gate.
     */
    data class CheckState @JvmOverloads constructor(
        var trafficVerifyCheck: Boolean = false
    )

    /**
     * Checks run in a fixed order and each failing one returns early: package ID, package type,
     * connectivity, duplicate download, mobile-traffic permission, storage space, then product
     * availability. Only when all pass does it post state 4 and call requestDownloadUrl. The
     * verify success path re-enters from the top, so every check before the traffic gate runs
     * twice.
     */
    fun checkAndDownload(param: PackageDownloadParam, checkState: CheckState) {
        val gameBean = param.gameBean
        val openNotice = param.autoStart

        // 优先使用 WorldDataManager 中保存的子包ID
        var packageId = WorldDataManager.getInstance().getSavedPackageId(gameBean.ident)
        // 如果没有保存的子包ID，则使用游戏对象中的ID
        if (packageId == 0) {
            // Falls back to the numeric value of gameBean.id. If this still yields 0, the request
            // fails below with the missing-package-ID message.
            packageId = IntegerUtil.toIntOrDefault(gameBean.id)
        }

        if (packageId == 0) {
            onUrlRequestFailed(param, "未获取到子包下载必须的子包ID")
            return
        }

        /**
         * Only type 1 continues. Any other type shows the generic failure toast, and the callback
         * is not told.
         */
        if (gameBean.type != 1) {
            showDownloadFailedToast()
            return
        }
        /**
         * Local info used for notice decisions and, later, for the state-4 event. It is never put
         * into downloadInfoMap.
         */
        val info = GameDownloadInfo(gameBean, null).also {
            it.openNotice = openNotice
        }

        /**
         * Offline: the no-network toast and fail sound are gated by PackageDownloadHit, while the
         * analytics record goes out only for autoStart downloads.
         */
        if (!KidsNetUtil.isConnected(true)) {
            if (PackageDownloadHit.shouldShowNotice(info, true)) {
                ToastUtil.showToastResource(R.string.net_nonet_try)
                KidsSoundManager.playSound(SoundType.DownloadFail)
            }
            if (openNotice) {
                SharjahGamePoint.gameDownloadVerify(gameBean, false, "当前网络不可用")
            }
            return
        }

        /**
         * Remembers the class name of the activity that started the download, keyed by ident,
         * unless the current page is a verify page.
         */
        val currentActivity = ActivityManager.getCurrentActivity()
        if (currentActivity != null && currentActivity !is IPage.Verify) {
            val ident = gameBean.ident
            if (ident != null) {
                val downExtrasBean = PackageDownExtrasBean()
                downExtrasBean.extra = currentActivity.localClassName
                PackageDownloadExtraHelper.extraParams[ident] = downExtrasBean
            }
        }
        val ident = info.ident
        val downloadManager = WorldDownloadManager.getInstance()
        /**
         * Treated as already downloading when the manager has it queued or a URL request for it is
         * still in flight. The callback is sent to the download page with false, and no new
         * request starts.
         */
        if (downloadManager.isQueued(ident)
            || downloadInfoMap.containsKey(info.ident)
        ) {
            if (PackageDownloadHit.shouldShowNotice(
                    info,
                    true
                ) && info.gameBean != null
            ) {
                ToastUtil.showToastResource(R.string.download_downloading)
                KidsSoundManager.playSound(SoundType.Downloading)
            }
            val callback = param.callback
            if (callback != null) {
                callback.onToDownloadPage(false, gameBean)
            }
            return
        }

        // 校验流量下载功能
        if (!checkState.trafficVerifyCheck) {
            // On mobile data, a suppressed notice ends the attempt silently, before any
            // verification is offered.
            if (KidsNetUtil.isMobileNetwork()) {
                if ( !PackageDownloadHit.shouldShowNotice(
                        info,
                        false
                    )) {
                    return
                }
            }
            // When the user setting demands traffic verification, verification scene 1 is shown
            // and this call returns. Success re-enters with the flag set; failure only sends
            // analytics, and the download does not start.
            if (KidsNetUtil.isMobileNetwork() && UserManager.shouldTrafficVerify()) {
                VerifyPao.showVerifyForScene(1, object : VerifyCallBack {
                    override fun onSuccess(sceneType: Int) {
                        if (param.autoStart) {
                            SharjahGamePoint.gameDownloadVerify(
                                param.gameBean,
                                true,
                                ""
                            )
                        }
                        checkState.trafficVerifyCheck = true
                        // 递归处理
                        checkAndDownload(param, checkState)
                    }

                    override fun onFail() {
                        if (param.autoStart) {
                            SharjahGamePoint.gameDownloadVerify(
                                param.gameBean,
                                true,
                                "流量验证失败"
                            )
                        }
                    }

                })
                return
            }
        }

        // 计算空间
        var pendingDownloadSize: Long = 0
        /**
         * Sums totalSize of tasks in state 1. For example, such tasks of 50 MiB and 30 MiB give 80
         * MiB.
         */
        val downloads = downloadManager.getDownloadInfos()
        if (downloads != null && !downloads.isEmpty()) {
            val it = downloads.values.iterator()
            while (it.hasNext()) {
                val downloadInfo = it.next()
                if (downloadInfo.state == 1) {
                    pendingDownloadSize += downloadInfo.totalSize.toLong()
                }
            }
        }
        /**
         * Asks for the pending total plus 200 MiB (209,715,200 bytes), which is 280 MiB with the
         * example above. A result of zero or less enters the cleanup path.
         */
        if (KidsSDCardUtil.getRemainingSpace(
                pendingDownloadSize + 200 * 1024 * 1024
            ) <= 0
        ) {
            // 存储空间不足
            if (!PackageDownloadHit.shouldShowNotice(
                    info,
                    false
                )) {
                return
            }

            val cleanManager = WorldCleanManager.getInstance()

            // 空间清理
            // 可用空间
            var freeSize = KidsSDCardUtil.getAvailableSize()
            // 200M
            if (freeSize > 200 * 1024 * 1024) {
                KidsLog.logInfo(KidsLogTag.AppSpaceClean, "空间足够，不执行清理")
            } else {
                // Invalid games are removed first and space is measured again. Cleanup candidates
                // are built only if free space is still at most 200 MiB.
                val dataManager = WorldDataManager.getInstance()
                dataManager.removeInvalidGames(false)
                freeSize = KidsSDCardUtil.getAvailableSize()
                if (freeSize > 200 * 1024 * 1024) {
                    KidsLog.logInfo(KidsLogTag.AppSpaceClean, "清理无效子包后空间足够，不执行清理")
                } else {
                    val cleanInfoBeans: MutableList<CleanInfoBean> = mutableListOf()
                    val packageBeans = dataManager.buildGameList(
                        dataManager.getAvailableMap(), false,
                        true
                    )
                    // Candidates of type 1 are installed packages whose operateTime is at least a
                    // day old. An empty package list, or one with no old package, yields null and
                    // adds nothing.
                    val beans = if (packageBeans.isEmpty()) {
                        null
                    } else {
                        // 只清理超过一天未使用的子包
                        val beanList = mutableListOf<CleanInfoBean>()
                        var pkg: RecentGameInfo?
                        var lastModified: Long
                        for (i in packageBeans.indices) {
                            pkg = packageBeans[i]
                            if (pkg == null) {
                                continue
                            }
                            lastModified = pkg.operateTime
                            // Packages used within the last 86,400,000 ms are kept. For example,
                            // one operated three hours ago is skipped.
                            if (System.currentTimeMillis() - lastModified < 86400000L) {
                                continue
                            }
                            val cleanInfoBean = CleanInfoBean()
                            cleanInfoBean.id = pkg.key
                            cleanInfoBean.type = 1
                            cleanInfoBean.useTime =
                                lastModified
                            cleanInfoBean.fileSize = pkg.totalSize
                            beanList.add(cleanInfoBean)
                        }
                        beanList.ifEmpty {
                            null
                        }
                    }
                    if (!beans.isNullOrEmpty()) {
                        cleanInfoBeans.addAll(beans)
                    }

                    val dataList = mutableListOf<CleanInfoBean>()
                    // Each cached video becomes a type 2 candidate with its own use time and pack
                    // size. A missing video component or an empty cache list adds none.
                    val videoOl = VideoOlPao.getVideoOl()
                    val videoPackSizeMap =
                        videoOl?.getVideoCacheList()
                    if (videoPackSizeMap != null && !videoPackSizeMap.isEmpty()) {
                        var videoCacheBean: VideoCacheBean
                        var cleanInfoBean: CleanInfoBean
                        for (i in videoPackSizeMap.indices) {
                            videoCacheBean = videoPackSizeMap[i]
                            cleanInfoBean = CleanInfoBean()
                            cleanInfoBean.id = videoCacheBean
                                .getVideoId()
                            cleanInfoBean.type = 2
                            cleanInfoBean.useTime = videoCacheBean.useTime
                            cleanInfoBean.fileSize = videoCacheBean.packSize
                            dataList.add(cleanInfoBean)
                        }
                    }
                    if (!dataList.isEmpty()) {
                        cleanInfoBeans.addAll(dataList)
                    }
                    if (!cleanInfoBeans.isEmpty()) {
                        // Sorted by oldest use time first, mixing packages and videos, so clean
                        // receives them in least-recently-used order.
                        cleanInfoBeans.sortWith(compareBy { it.useTime })
                    }
                    // 计算清理的总大小
                    var size: Long = 0
                    var cleanInfoBean1: CleanInfoBean

                    // Sums every candidate's size, not just enough to reach the limit.
                    if (!cleanInfoBeans.isEmpty()) for (i in cleanInfoBeans.indices) {
                        cleanInfoBean1 = cleanInfoBeans[i]
                        size += cleanInfoBean1.getFileSize()
                    }
                    // Cleanup is handed off only when deleting every candidate would still leave
                    // under 200 MiB. For example, 120 MiB free plus 50 MiB of candidates is 170
                    // MiB, so this branch runs and the download stops. When the sum reaches 200
                    // MiB, nothing is cleaned here and control continues to the queue check.
                    if (freeSize + size < 200 * 1024 * 1024) {
                        // 空间不足
                        if (cleanManager.isDialogShowing()) {
                            KidsLog.logInfo(KidsLogTag.AppSpaceClean, "空间清理中，不重复执行")
                        } else {
                            cleanManager.setDialogShowing(true)
                            val availableSize = freeSize
                            KidsThreadUtil.executeOnPool(
                                { cleanManager.clean(availableSize, cleanInfoBeans) },
                                "WorldCleanManager#clean"
                            )
                        }
                        // Any visible loading dialog from the clean manager is closed. The clean
                        // dialog is then shown on the main thread over a live, non-verify
                        // activity, or a space toast appears otherwise.
                        val loadDialog = cleanManager.getDialog()
                        if (loadDialog != null && loadDialog.isShowing) {
                            loadDialog.dismiss()
                        }
                        val context = ActivityManager.getCurrentActivity()
                        if (context != null && !context.isFinishing && !context.isDestroyed && context !is IPage.Verify) {
                            KidsThreadUtil.runOnMainThread {
                                cleanManager.showCleanDialog(context)
                            }
                        } else {
                            ToastUtil.showToastSafe(BBModuleManager.getContext().getString(R.string.space_is_not_enough))
                        }
                        // Records the storage failure before returning; no callback is informed.
                        SharjahGamePoint.gameDownloadVerify(
                            gameBean,
                            false,
                            "存储空间不足"
                        )
                        return
                    }
                }
            }
        }

        /**
         * Second queue check after the gates. A task queued by now only gets the downloading
         * notice and the download-page callback.
         */
        if (WorldDownloadManager.getInstance().isQueued(info.ident)) {
            if (PackageDownloadHit.shouldShowNotice(
                    info,
                    true
                ) && info.gameBean != null
            ) {
                ToastUtil.showToastResource(R.string.download_downloading)
                KidsSoundManager.playSound(SoundType.Downloading)
            }
            val callback = param.callback
            if (callback != null) {
                callback.onToDownloadPage(false, gameBean)
            }
        } else {
            // The download starts only when WorldDynamicManager does not mark the package
            // no-update, the package is not hidden, and its hide-config entry, if any, has
            // isAppUpdate false. Failing any of these leads to the outdated notice below.
            if (!WorldDynamicManager.getInstance()
                    .isPackageNoUpdate(gameBean.ident)
                && !WorldDataManager.getInstance().isPackageHidden(
                    gameBean.ident
                )
            ) {
                val packIdent = gameBean.ident
                var isAppUpdate = false
                // Only the first hide bean whose ident matches decides isAppUpdate. No match
                // leaves it false.
                for (bean in ConfigInitHelper.getInstance()
                    .getMatrixPackManagerHideBean()) {
                    if (bean.packageIdent == packIdent) {
                        isAppUpdate = bean.isAppUpdate
                        break
                    }
                }
                if (!isAppUpdate) {
                    if (PackageDownloadHit.shouldShowNotice(
                            info,
                            true
                        ) && info.gameBean != null
                    ) {
                        ToastUtil.showToastResource(R.string.download_start)
                        KidsSoundManager.playSound(SoundType.DownloadStart)
                    }
                    logD("开始普通下载 ident = %s", gameBean.ident)
                    // State 4 is posted before the URL request begins. The callback gets both the
                    // URL-start and the download-page notifications.
                    info.state = 4
                    KidsEventBus.post(GameDownloadInfoEvent(info))
                    val callback = param.callback
                    if (callback != null) {
                        callback.onStartGetDownUrl(gameBean)
                        callback.onToDownloadPage(false, gameBean)
                    }
                    // Clearing the retry record makes requestDownloadUrl compute retryCount 0 and
                    // level 0 for this attempt.
                    val recordIdent = gameBean.ident
                    if (recordIdent.isNotEmpty()) {
                        PackageDownloadRetryUtil.retryRecords.remove(recordIdent)
                    }
                    requestDownloadUrl(param)
                    return
                }
            }

            // Reached when any availability gate fails. It logs an error, the outdated toast is
            // gated by PackageDownloadHit, and analytics go out only for autoStart.
            logE("【本地子包管理】【升级判断】全局配置产品下架-子包：%s不启用下载", gameBean.ident)
            if (PackageDownloadHit.shouldShowNotice(
                    info,
                    false
                )) {
                ToastUtil.showToastResource(R.string.world_package_app_outdated)
            }
            if (openNotice) {
                SharjahGamePoint.gameDownloadVerify(
                    gameBean,
                    false,
                    "子包下架"
                )
            }
        }
    }


    /**
     * Fills the game bean's package URL, size, MD5, version and language audio, first from
     * PackageUrlManager's cached result and otherwise from the package download URL API, then
     * passes the bean to downloadWithRelatePackages. retryCount and level come from
     * PackageDownloadRetryUtil, so successive retries pick another mirror index or request level.
     * The ident's entry in downloadInfoMap marks the request in flight until the cached path
     * finishes or onAfter runs.
     */
    fun requestDownloadUrl(param: PackageDownloadParam) {
        val openNotice = param.autoStart
        val gameBean = param.gameBean
        val callback = param.callback
        // An entry that is already present is left as it is, together with its openNotice flag.
        if (!downloadInfoMap.containsKey(gameBean.ident)) {
            val info = GameDownloadInfo(gameBean, null).also {
                it.openNotice = openNotice
            }
            downloadInfoMap[gameBean.ident] = info
        }
        // No record gives -1 + 1 = 0, and a record with retryCount 2 gives 3. An empty ident
        // always uses 0.
        val retryCount = if (gameBean.ident.isEmpty()) {
            0
        } else {
            (PackageDownloadRetryUtil.retryRecords[gameBean.ident]?.retryCount ?: -1) + 1
        }
        // Level is reused from the last recorded URL bean and defaults to 0.
        val level = if (gameBean.ident.isEmpty()) {
            0
        } else {
            PackageDownloadRetryUtil.retryRecords[gameBean.ident]?.urlBean?.level ?: 0
        }

        val language = UIUtil.getLanguage()
        val configData = PackageUrlManager.getPackageResult(gameBean.ident, language)
        val fileInfo = configData?.packageFileInfo
        val langFileInfo = configData?.langFileInfo
        // Labelled block, so an MD5 mismatch with the server package map can return@useCache and
        // fall through to the network request.
        run useCache@{
            if (fileInfo != null &&
                !fileInfo.fileUrlData.isNullOrEmpty() &&
                langFileInfo != null &&
                !langFileInfo.fileUrlData.isNullOrEmpty()
            ) {
                // Rotates through mirrors by retry count. For example, retryCount 3 with two
                // package URLs picks index 1, and with one language URL it picks index 0.
                val pkgIndex = retryCount % fileInfo.fileUrlData!!.size
                val langIndex = retryCount % langFileInfo.fileUrlData!!.size
                gameBean.fileSize = fileInfo.fileSize
                gameBean.url = fileInfo.fileUrlData!![pkgIndex].fileUrl
                gameBean.md5Hash = fileInfo.fileMD5
                gameBean.verID = fileInfo.verID

                // If the server package map has an entry for this ident, both its package and
                // language MD5 must match the cache. A missing file info or a different MD5
                // abandons the cache; without an entry, the cache is used as it is.
                val downloadPackMap = WorldDataManager.getInstance().getServerPackageMap()
                val checkUpdateResultBean = downloadPackMap?.get(gameBean.ident)
                if (checkUpdateResultBean != null) {
                    if (checkUpdateResultBean.packageFileInfo == null || checkUpdateResultBean.packageFileInfo?.fileMD5 != fileInfo.fileMD5) {
                        return@useCache
                    }
                    if (checkUpdateResultBean.langFileInfo == null || checkUpdateResultBean.langFileInfo?.fileMD5 != langFileInfo.fileMD5) {
                        return@useCache
                    }
                }

                val audioBean = AudioBean()
                audioBean.downloadUrl = langFileInfo.fileUrlData!![langIndex].fileUrl
                audioBean.fileSize = langFileInfo.fileSize
                audioBean.md5Hash = langFileInfo.fileMD5
                audioBean.audioName = langFileInfo.lang
                gameBean.audio = listOf(audioBean)

                logD(
                    "【使用缓存下载地址】retryCount=%s pkgIndex=%s langIndex=%s %s",
                    retryCount,
                    pkgIndex,
                    langIndex,
                    gameBean
                )
                // Records this attempt with its retryCount and a URL bean whose canRetry is 1. The
                // in-flight entry is then removed, and the cached config goes to the
                // related-package step.
                val downloadUrlBean = PackageDownloadUrlBean().apply {
                    this.canRetry = 1
                }
                PackageDownloadRetryUtil.recordRetry(gameBean.ident, retryCount, param, downloadUrlBean)
                downloadInfoMap.remove(gameBean.ident)
                downloadWithRelatePackages(configData?.configData, gameBean, param, callback)
                return
            }
        }

        val packageName = gameBean.name
        val packageId = gameBean.ident
        if (retryCount == 0) {
            logD("【地址请求】%s %s 开始请求下载地址 packageId: %s", packageName, packageId, gameBean.id)
        } else {
            logD(
                "【地址请求】%s %s 重试请求下载地址 packageId: %s retryCount: %s level: %s",
                packageName,
                packageId,
                gameBean.id,
                retryCount,
                level
            )
        }

        // Package id 611 is requested as 12; every other id is sent as it is.
        val subPackageId = if (gameBean.id == "611") "12" else gameBean.id

        if (openNotice) {
            SharjahGamePoint.gameDownloadRequestUrl(gameBean, "发起请求")
        }
        // The request runs on the IO scheduler, and the observer's callbacks are delivered on the
        // Android main thread.
        KidsNetwork.getInstance().creates(
            WorldMainApiService::class.java
        )
            .getPackageDownloadUrl(
                subPackageId,
                "x2",
                retryCount,
                level,
                1000000,
                1000000,
                1000000,
                1
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<PackageDownloadUrlBean>() {
                private fun reportFailure(msg: String?) {
                    if (param.autoStart) {
                        SharjahGamePoint.gameDownloadRequestUrl(gameBean, "请求失败", msg)
                    }
                }

                // Drops the in-flight entry for this ident.
                override fun onAfter() {
                    downloadInfoMap.remove(gameBean.ident)
                }

                override fun onError(entity: ErrorEntity) {
                    reportFailure(entity.errMsg)
                    onUrlRequestFailed(param, entity.errMsg)
                }

                // The throwable path calls onAfter itself, so the in-flight entry is removed after
                // the failure is handled.
                override fun onError(throwable: Throwable) {
                    reportFailure(throwable.message)
                    onUrlRequestFailed(param, throwable.message)
                    onAfter()
                }

                override fun onData(bean: BaseResponse<PackageDownloadUrlBean>) {
                    // Success needs status "0" and non-null data. Anything else reports a server
                    // error, with the raw status in analytics.
                    if (bean.status == "0" && bean.data != null) {
                        val data = bean.data!!
                        // The retry record is written before validation, so even a rejected
                        // response raises the next retryCount and supplies the next level.
                        PackageDownloadRetryUtil.recordRetry(gameBean.ident, retryCount, param, data)
                        val packageInfo = data.packageFileInfo
                        val langInfo = data.langFileInfo
                        if (packageInfo == null) {
                            reportFailure("未下发子包信息或子包语音信息")
                            onUrlRequestFailed(param, "未下发子包信息或子包语音信息")
                            return
                        }

                        // A response for a different package ID is rejected as a failure.
                        if (gameBean.id != data.packageID) {
                            reportFailure("下发的子包信息不是当前子包的")
                            onUrlRequestFailed(param, "下发的子包信息不是当前子包的")
                            return
                        }

                        if (param.autoStart) {
                            SharjahGamePoint.gameDownloadRequestUrl(gameBean, "请求成功")
                        }

                        gameBean.fileSize = packageInfo.fileSize
                        gameBean.url = packageInfo.fileUrl
                        gameBean.md5Hash = packageInfo.fileMD5
                        gameBean.verID = packageInfo.verID

                        // Language audio is set only when the response has language info with a
                        // non-empty MD5. Otherwise the bean carries an empty audio list.
                        val langMd5 = langInfo?.fileMD5
                        if (langInfo == null || langMd5.isNullOrEmpty()) {
                            gameBean.audio = emptyList()
                        } else {
                            val audioBean = AudioBean()
                            audioBean.downloadUrl = langInfo.fileUrl
                            audioBean.fileSize = langInfo.fileSize
                            audioBean.md5Hash = langInfo.fileMD5
                            audioBean.audioName = langInfo.lang
                            gameBean.audio = listOf(audioBean)
                        }

                        // 接口返回的 packageType 带上
                        gameBean.packageType = packageInfo.packageType
                        var finalBean = gameBean
                        // Local records for this ident receive the same URL, size, MD5, version,
                        // audio and package type. When any are returned, the first one replaces
                        // gameBean for the rest of the flow.
                        val beans = WorldDataManager.getInstance().queryPackages(
                            true,
                            gameBean.ident
                        ) { localBean ->
                            localBean.fileSize = gameBean.fileSize
                            localBean.url = gameBean.url
                            localBean.md5Hash = gameBean.md5Hash
                            localBean.verID = gameBean.verID
                            localBean.audio = gameBean.audio
                            localBean.packageType = gameBean.packageType
                        }
                        val firstBean = beans?.firstOrNull()
                        if (firstBean != null) {
                            finalBean = firstBean
                        }
                        // packType is stored in preferences under the final bean's ident.
                        KidsSpUtil.putInt(SpKeyGame.GamePackType, finalBean.ident, packageInfo.packType)

                        // If the in-flight entry is gone, the request counts as cancelled and the
                        // package is not queued. The fields written above remain on the beans.
                        if (!downloadInfoMap.containsKey(finalBean.ident)) {
                            logD("【地址请求】%s %s 【下载任务已取消】，不加入下载队列", finalBean.name, finalBean.ident)
                            return
                        }

                        // The response's configData decides the related-package step.
                        downloadWithRelatePackages(data.configData, finalBean, param, callback)
                        return
                    }

                    reportFailure("服务端返回异常:" + bean.status)
                    onUrlRequestFailed(param, "服务端返回异常")
                }
            })
    }

    /**
     * Reports a failed URL request to the callback and then picks an outcome. When a notice should
     * show and PackageDownloadRetryUtil refuses another retry, it shows the failure toast and
     * posts state 10. Otherwise, for a package not in the download queue, it posts state 5, first
     * clearing the in-flight entry and the retry record for timeouts and host-lookup errors on
     * packages with an empty stage.
     */
    fun onUrlRequestFailed(param: PackageDownloadParam, errorMsg: String?) {
        val errorMessage = "请求子包下载地址失败，原因:$errorMsg"
        val gameBean = param.gameBean

        if (KidsUtil.getDebug()) {
            ToastUtil.showToastSafe("debug:$errorMessage")
        }

        val callback = param.callback
        if (callback != null) {
            // A null message is passed as an empty string.
            callback.onFail(gameBean, errorMsg ?: "")
        }

        logE("请求子包 %s 下载地址失败，原因为: %s", gameBean.name, errorMsg)

        // A fresh info built from autoStart; it is not the entry held in downloadInfoMap.
        val info = GameDownloadInfo(gameBean, null).also {
            it.openNotice = param.autoStart
        }
        if (PackageDownloadHit.shouldShowNotice(
                info,
                true
            )) {
            val bean = info.gameBean
            if (bean != null) {
                // The retry check runs only when a notice should show. Without a notice, control
                // always goes on to the queue check.
                if (!PackageDownloadRetryUtil.canRetry(bean.ident)) {
                    logE("请求下载url失败：$errorMsg")
                    showDownloadFailedToast()
                    info.state = 10
                    KidsEventBus.post(GameDownloadInfoEvent(info))
                    return
                }
            }
        }
        if (!WorldDownloadManager.getInstance().isQueued(gameBean.ident)) {
            val msg = errorMsg ?: ""
            // The exact text "timeout", or a message containing the host-lookup error, counts as
            // not retried, but only for beans with an empty stage.
            if (gameBean.stage.isNullOrEmpty() && (msg == "timeout" || msg.contains("No address associated with hostname"))) {
                // 请求下载地址超时，不需要重试
                val retryCount = 3
                logD("请求下载地址超时不重试,设置下载次数：", retryCount)
                // The record is written with retryCount 3. Then the in-flight entry and the retry
                // record for this ident are removed, and the failure sound plays.
                PackageDownloadRetryUtil.recordRetry(gameBean.ident, retryCount, param, null)
                if (gameBean.ident.isNotEmpty()) {
                    downloadInfoMap.remove(gameBean.ident)
                }
                if (gameBean.ident.isNotEmpty()) {
                    PackageDownloadRetryUtil.retryRecords.remove(gameBean.ident)
                }
                KidsSoundManager.playSound(SoundType.DownloadFail)
            }
            // State 5 is posted for every unqueued package that reaches here, whether it timed out
            // or not; queued packages get no event.
            info.state = 5
            KidsEventBus.post(GameDownloadInfoEvent(info))
        }
    }

}
