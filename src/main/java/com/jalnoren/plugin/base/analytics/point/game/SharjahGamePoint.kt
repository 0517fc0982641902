/*
 * Builds and sends analytics events for the download, unzip, launch and play time of game
 * sub-packages, keyed by each game's ident. Download progress is kept per ident in a
 * GamePointDownloadTmp record, held in downloadTmpMap and mirrored to SP by saveDownloadTmp. Step
 * points are stored in that record when a step ends and are only sent when completeDownload
 * flushes the record and deletes it. The flow is started by gameDownload("开始下载") or
 * gameDownloadRequestUrl("发起请求"), then fed by the sub-download and unzip calls, and closed by a
 * success, a failure or downloadInterrupt. Records still in SP from an earlier process are
 * reported as failures by downloadInterrupt(true).
 */
package com.jalnoren.plugin.base.analytics.point.game

import android.text.TextUtils
import com.jalnoren.plugin.base.analytics.point.list.SharjahItemClickPoint
import com.jalnoren.plugin.base.gamecore.WorldGameManager
import com.jalnoren.plugin.base.gamecore.bean.BaseGameInfo
import com.jalnoren.plugin.base.gamecore.bean.constant.AreaType
import com.jalnoren.plugin.base.gamecore.download.WorldDownloadManager
import com.jalnoren.plugin.base.gamecore.manager.PackageUrlManager
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame
import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.ipc.annotation.IPCAnnotation
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil

object SharjahGamePoint {

    /**
     * Wall-clock time set by onGameResume. Zero means no timing is running, and onGamePause then
     * reports nothing.
     */
    private var resumeTimeMillis: Long = 0

    /**
     * In-progress download records by ident. Writes go through saveDownloadTmp so the SP copy
     * stays in step. Entries are removed only in completeDownload or in the bulk clear on exit.
     */
    private val downloadTmpMap = ConcurrentHashMap<String, GamePointDownloadTmp>()

    /**
     * Version state captured at "开始下载". The success label reuses it, because once the new package
     * is installed getVersionState may give a different answer. Cleared together with the record
     * in completeDownload.
     */
    private val versionTagMap = LinkedHashMap<String, String>()

    /**
     * 获取游戏状态标识
     */
    fun getVersionState(gameInfo: BaseGameInfo): String {
        // "新版本" only when the game is installed but not at the latest version. Both the
        // not-installed case and the installed-and-latest case give "首次".
        return if (WorldGameManager.getInstance().isInstalled(gameInfo.ident) && !WorldGameManager.getInstance().isLatestVersion(gameInfo.ident)) {
            "新版本"
        } else {
            "首次"
        }
    }

    /**
     * 上报退出前未完成的下载
     */
    private fun downloadExitBeforeReport() {
        // Iterates over a snapshot. gameDownloadFailed with "下载失败" calls completeDownload, which
        // removes each entry from the live map while the loop is still running.
        for (entry in downloadTmpMap.toMap()) {
            // Each pending download is reported as a failure with ErrorInfo "退出应用". This also
            // flushes the step points it had buffered.
            gameDownloadFailed(entry.value.gameInfo, "下载失败", "退出应用")
        }
        downloadTmpMap.clear()
        // Clears the whole SP file as well, so the next startup pass finds no leftovers for these
        // downloads.
        SpKeyGame.DownloadTmp.clear()
    }

    /**
     * 下载中断
     */
    @JvmStatic
    fun downloadInterrupt(fromSp: Boolean) {
        // true reports SP records left from an earlier process. false reports the in-memory
        // downloads as exit failures. Both run on the IPC thread.
        if (!fromSp) {
            KidsThreadUtil.executeOnIpcThread {
                downloadExitBeforeReport()
            }
        } else {
            KidsThreadUtil.executeOnIpcThread {
                downloadNextStartupReport()
            }
        }
    }

    /**
     * 下载缓存数据处理
     */
    private fun downloadNextStartupReport() {
        // Snapshot of the downloads tracked in this process. Their SP keys are skipped below, so
        // only records left behind by an earlier process are reported.
        val memoryCache = downloadTmpMap.toMap()
        val allKeys = KidsSpUtil.getSpUtil(SpKeyGame.DownloadTmp.fileName).allKeys
        if (allKeys != null && allKeys.isNotEmpty()) {
            for (key in allKeys.asList()) {
                if (key.startsWith(SpKeyGame.DownloadTmp.key)) {
                    // Strips the key prefix to recover the ident. replace removes every occurrence
                    // of the prefix, not just the leading one.
                    val ident = key.replace(SpKeyGame.DownloadTmp.key, "")
                    if (ident.isNotEmpty() && !memoryCache.containsKey(ident)) {
                        val downloadTmp = SpKeyGame.DownloadTmp.get(ident, GamePointDownloadTmp::class.java) ?: continue
                        // The stored gameInfo is replaced with fresh data from WorldDataManager.
                        // If the game is no longer known, the record is skipped and stays in SP.
                        downloadTmp.gameInfo = WorldDataManager.getInstance().getFirstGame(ident)
                        val gameInfo = downloadTmp.gameInfo ?: continue
                        val appId = getAppId(gameInfo)
                        val step = "下载子包-${getVersionState(gameInfo)}-下载失败"
                        val point = SharjahPoint("子包下载")
                        point.putParam(gameInfo.name, "Name")
                        point.putParam(appId, "AppID")
                        point.putParam(getParamPayType(gameInfo), "APPPayType")
                        point.putParam(getVersionCode(ident), "VersionCode")
                        point.putParam(step, "StartupStep")
                        point.putParam("退出应用", "ErrorInfo")
                        point.reportAsync()
                        // Passes the SP record directly because it is not in downloadTmpMap. This
                        // sends its buffered step points and deletes the SP entry.
                        completeDownload(ident, downloadTmp)
                    }
                }
            }
        }
    }

    /**
     * 下载游戏资源文件的步骤上报
     */
    fun reportDownloadStep(point: GamePointDownloadStepTmp?) {
        // A null step does nothing. The start point is sent right away. The success and failure
        // points are sent with the stored duration in seconds and a timestamp taken now, on the
        // IPC thread.
        if (point != null) {
            if (point.startPoint != null) {
                val startPoint = point.startPoint?.point()
                if (startPoint != null) {
                    startPoint.reportAsync()
                }
            }
            if (point.successPoint != null) {
                val successPoint = point.successPoint?.point()
                if (successPoint != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val duration = point.duration
                    KidsThreadUtil.executeOnIpcThread {
                        successPoint.reportDuration(currentTimeMillis, duration)
                    }
                }
            }
            if (point.failedPoint != null) {
                val failedPoint = point.failedPoint?.point()
                if (failedPoint != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val duration = point.duration
                    KidsThreadUtil.executeOnIpcThread {
                        failedPoint.reportDuration(currentTimeMillis, duration)
                    }
                }
            }
        }
    }

    /**
     * 清理下载缓存
     */
    fun completeDownload(ident: String, point: GamePointDownloadTmp? = null) {
        // Uses the explicit record if one is given, otherwise the in-memory one. With neither,
        // nothing is flushed or removed.
        val data = point ?: downloadTmpMap[ident] ?: return
        // Flush order is: URL request, the buffered "开始下载" point, audio download, resource
        // download, audio unzip, resource unzip. Steps that were never started are null and are
        // skipped.
        reportDownloadStep(data.requestUrl)
        if (data.lastStartDownloadPoint != null) {
            val lastPoint = data.lastStartDownloadPoint?.point()
            if (lastPoint != null) {
                lastPoint.reportAsync()
            }
        }
        reportDownloadStep(data.downloadAudio)
        reportDownloadStep(data.downloadRes)
        reportDownloadStep(data.unZipAudio)
        reportDownloadStep(data.unZipRes)
        // All three stores are cleared even when the record came from SP, so a later event for
        // this ident starts a fresh record.
        downloadTmpMap.remove(ident)
        versionTagMap.remove(ident)
        SpKeyGame.DownloadTmp.delete(ident)
    }

    /**
     * 子包下载
     */
    @JvmStatic
    fun gameDownload(gameInfo: BaseGameInfo?, action: String) {
        if (gameInfo == null) return
        val ident = gameInfo.ident ?: return
        val appId = getAppId(gameInfo)
        // Only "开始下载" may create a record. Any other action for an ident that is not being tracked
        // is dropped without a report.
        var data = downloadTmpMap[ident]
        if (data == null) {
            if ("开始下载" != action) {
                return
            }
            data = GamePointDownloadTmp(gameInfo)
        }
        val point = SharjahPoint("子包下载")
        point.addCommonParams = false
        point.putParam(gameInfo.name, "Name")
        point.putParam(appId, "AppID")
        point.putParam(getParamPayType(gameInfo), "APPPayType")
        point.putParam(getVersionCode(ident), "VersionCode")
        if (TextUtils.equals("开始下载", action)) {
            val value = getVersionState(gameInfo)
            // Remembers the version state so the closing label uses the same value as this start
            // label.
            versionTagMap[ident] = value
            point.putParam("下载子包-$value-$action", "StartupStep")
            data.startTime = System.currentTimeMillis()
            // Starting a download clears any sub-step results from an earlier attempt. requestUrl
            // is kept, so the URL request that came before this start is still flushed with it.
            data.downloadRes = null
            data.downloadAudio = null
            data.unZipRes = null
            data.unZipAudio = null
            // The start point is not sent here. It is stored and sent later by completeDownload,
            // together with the rest of the record.
            data.lastStartDownloadPoint = SharjahPointData(point)
            saveDownloadTmp(ident, data)
        } else {
            val duration = if (data.startTime > 0) {
                // Elapsed time is rounded up to whole seconds. For example, a start at 10 000 ms
                // and now at 12 500 ms gives 2.5, which becomes 3. If no start time was recorded,
                // the duration is 0.
                ceil((System.currentTimeMillis() - data.startTime) / 1000.0).toInt()
            } else 0
            point.putParam(
                if (!versionTagMap[ident].isNullOrEmpty()) "下载子包-${versionTagMap[ident]}-下载成功" else "下载子包-${getVersionState(gameInfo)}-下载成功",
                "StartupStep"
            )
            point.putParam(duration, "playtime")
            val currentTimeMillis = System.currentTimeMillis()
            KidsThreadUtil.executeOnIpcThread {
                point.reportDuration(currentTimeMillis, duration)
            }
            // Flushes and removes the record after the success point has been queued.
            completeDownload(ident)
        }
    }

    /**
     * 子包下载
     */
    @JvmStatic
    fun gameDownloadClick(gameInfo: BaseGameInfo?) {
        if (gameInfo == null) return
        val ident = gameInfo.ident ?: return
        WorldGameManager.getInstance()
        // Nothing is reported while the ident is already queued for download, so repeated taps on
        // a queued game send no events.
        if (!WorldDownloadManager.isQueued(ident)) {
            // Reads the id straight from gameAndVideoBean instead of using getAppId, so AppID can
            // be null here.
            val appId = gameInfo.gameAndVideoBean?.id
            val point = SharjahPoint("子包下载")
            point.putParam(gameInfo.name, "Name")
            point.putParam(appId, "AppID")
            point.putParam(getParamPayType(gameInfo), "APPPayType")
            point.putParam(getVersionCode(ident), "VersionCode")
            point.putParam("触发启动子包", "StartupStep")
            point.reportAsync()
            // A second event follows the trigger event and records whether the package was
            // installed at the time of the tap.
            val step = if (WorldGameManager.getInstance().isInstalled(gameInfo.ident)) "启动子包-已安装" else "启动子包-未安装"
            val point2 = SharjahPoint("子包下载")
            point2.putParam(gameInfo.name, "Name")
            point2.putParam(appId, "AppID")
            point2.putParam(getParamPayType(gameInfo), "APPPayType")
            point2.putParam(getVersionCode(ident), "VersionCode")
            point2.putParam(step, "StartupStep")
            point2.reportAsync()
        }
    }

    /**
     * 子包下载失败
     */
    @JvmStatic
    fun gameDownloadFailed(gameInfo: BaseGameInfo?, action: String, error: String?) {
        if (gameInfo == null) return
        val ident = gameInfo.ident ?: return
        val appId = getAppId(gameInfo)
        // Failures are reported only for downloads with a record. Untracked idents are ignored.
        if (!downloadTmpMap.containsKey(ident)) return
        val isAction = TextUtils.equals("下载失败", action)
        // The label is recomputed from the current install state rather than taken from
        // versionTagMap.
        val step2 = "下载子包-${getVersionState(gameInfo)}-$action"
        val point = SharjahPoint("子包下载")
        point.addCommonParams = false
        point.putParam(gameInfo.name, "Name")
        point.putParam(appId, "AppID")
        point.putParam(getParamPayType(gameInfo), "APPPayType")
        point.putParam(getVersionCode(ident), "VersionCode")
        point.putParam(step2, "StartupStep")
        if (!error.isNullOrEmpty()) {
            point.putParam(error, "ErrorInfo")
            point.reportAsync()
        } else {
            point.reportAsync()
        }
        // Only the action "下载失败" ends the download. Other failure actions are reported while
        // tracking continues.
        if (isAction) {
            completeDownload(ident)
        }
    }

    /**
     * 子包下载-请求子包地址
     */
    @JvmStatic
    @JvmOverloads
    fun gameDownloadRequestUrl(gameInfo: BaseGameInfo?, action: String, error: String? = null) {
        if (gameInfo == null) return
        val ident = gameInfo.ident ?: return
        val appId = getAppId(gameInfo)
        // If no record exists, a new one is created here. It is stored only by saveDownloadTmp
        // below, so a URL request alone can start tracking without "开始下载".
        val data = downloadTmpMap[ident] ?: GamePointDownloadTmp(gameInfo)
        val step2 = "请求子包下载地址-$action"
        val point = SharjahPoint("子包下载")
        point.addCommonParams = false
        point.putParam(gameInfo.name, "Name")
        point.putParam(appId, "AppID")
        point.putParam(getParamPayType(gameInfo), "APPPayType")
        point.putParam(getVersionCode(ident), "VersionCode")
        point.putParam(step2, "StartupStep")
        if (TextUtils.equals("发起请求", action)) {
            if (data.requestUrl == null) {
                data.requestUrl = GamePointDownloadStepTmp()
            }
            // reset stores the request start time and the point. The old outcomes and sub-steps
            // are cleared so a retry does not flush stale results.
            data.requestUrl?.reset(System.currentTimeMillis(), point)
            data.requestUrl?.successPoint = null
            data.requestUrl?.failedPoint = null
            data.downloadRes = null
            data.downloadAudio = null
            data.unZipRes = null
            data.unZipAudio = null
            saveDownloadTmp(ident, data)
        } else if (TextUtils.equals("请求成功", action)) {
            // If "发起请求" was never seen, requestUrl is null. The duration is then 0 and the safe
            // calls below leave no success point.
            val startTime = data.requestUrl?.startTime ?: 0L
            val duration = if (startTime > 0) {
                ceil((System.currentTimeMillis() - startTime) / 1000.0).toInt()
            } else 0
            point.putParam(duration, "playtime")
            data.requestUrl?.duration = duration
            data.requestUrl?.failedPoint = null
            data.requestUrl?.successPoint = SharjahPointData(point)
            saveDownloadTmp(ident, data)
        } else {
            // Every action other than "发起请求" and "请求成功" counts as a URL failure.
            data.requestUrl?.successPoint = null
            point.putParam(error, "ErrorInfo")
            data.requestUrl?.failedPoint = SharjahPointData(point)
            // Saved before gameDownloadFailed runs, because that method returns early unless
            // downloadTmpMap already holds the ident. Its "下载失败" action then flushes this failed
            // point and removes the record.
            saveDownloadTmp(ident, data)
            gameDownloadFailed(gameInfo, "下载失败", "请求子包地址失败")
        }
    }

    /**
     * 子包下载，资源、音频开始下载
     */
    @JvmStatic
    fun gameDownloadSubStart(gameInfo: BaseGameInfo?, step: String) {
        if (gameInfo == null) return
        val ident = gameInfo.ident ?: return
        val appId = getAppId(gameInfo)
        val data = downloadTmpMap[ident] ?: GamePointDownloadTmp(gameInfo)
        // The step kind is picked from the label's prefix. "下载资源包…" selects the resource step, and
        // any other label selects the audio step.
        val step2 = if (step.startsWith("下载资源包")) {
            if (data.downloadRes == null) {
                data.downloadRes = GamePointDownloadStepTmp()
            }
            data.downloadRes
        } else {
            if (data.downloadAudio == null) {
                data.downloadAudio = GamePointDownloadStepTmp()
            }
            data.downloadAudio
        }
        val point = SharjahPoint("子包下载")
        point.addCommonParams = false
        point.putParam(gameInfo.name, "Name")
        point.putParam(appId, "AppID")
        point.putParam(getParamPayType(gameInfo), "APPPayType")
        point.putParam(getVersionCode(ident), "VersionCode")
        point.putParam(step, "StartupStep")
        // Restarting a step resets its start time and stored point and clears its earlier outcome.
        step2?.reset(System.currentTimeMillis(), point)
        step2?.successPoint = null
        step2?.failedPoint = null
        // Saving here also stores a newly created record, so a sub-download can begin tracking by
        // itself.
        saveDownloadTmp(ident, data)
    }

    /**
     * 子包下载-资源、音频包下载
     */
    @JvmStatic
    fun gameDownloadSub(gameInfo: BaseGameInfo?, step: String, error: String?) {
        if (gameInfo == null) return
        val ident = gameInfo.ident ?: return
        val appId = getAppId(gameInfo)
        val data = downloadTmpMap[ident] ?: GamePointDownloadTmp(gameInfo)
        val step2 = if (step.startsWith("下载资源包")) {
            data.downloadRes
        } else {
            data.downloadAudio
        }
        // An end event for a sub-download that was never started is ignored, and the fresh record
        // from the line above is not saved.
        if (step2 == null) return
        val point = SharjahPoint("子包下载")
        point.addCommonParams = false
        point.putParam(gameInfo.name, "Name")
        point.putParam(appId, "AppID")
        point.putParam(getParamPayType(gameInfo), "APPPayType")
        point.putParam(getVersionCode(ident), "VersionCode")
        point.putParam(step, "StartupStep")
        // Success is recognised only by the "-下载成功" suffix. Any other label counts as a failure,
        // and its error is attached when it is not empty.
        if (step.endsWith("-下载成功")) {
            val duration = if (step2.startTime > 0) {
                ceil((System.currentTimeMillis() - step2.startTime) / 1000.0).toInt()
            } else 0
            point.putParam(duration, "playtime")
            // Only the outcome point and duration are stored here. They are sent later by
            // completeDownload via reportDownloadStep.
            step2.duration = duration
            step2.failedPoint = null
            step2.successPoint = SharjahPointData(point)
        } else {
            if (!error.isNullOrEmpty()) {
                point.putParam(error, "ErrorInfo")
            }
            val duration = if (step2.startTime > 0) {
                ceil((System.currentTimeMillis() - step2.startTime) / 1000.0).toInt()
            } else 0
            point.putParam(duration, "playtime")
            step2.duration = duration
            step2.successPoint = null
            step2.failedPoint = SharjahPointData(point)
        }
        saveDownloadTmp(ident, data)
    }

    /**
     * 子包下载-校验
     */
    @JvmStatic
    fun gameDownloadVerify(gameInfo: BaseGameInfo?, isTraffic: Boolean, error: String?) {
        if (gameInfo == null) return
        val ident = gameInfo.ident ?: return
        val appId = getAppId(gameInfo)
        // For traffic checks, the label ends in "成功" or "失败" depending on whether an error was
        // given. For non-traffic calls, the label always reads "下载前验证失败".
        val step = if (isTraffic) {
            "下载子包-" + getVersionState(gameInfo) + "-流量下载校验-校验" +
                if (error.isNullOrEmpty()) "成功" else "失败"
        } else {
            "下载子包-${getVersionState(gameInfo)}-下载前验证失败"
        }
        val point = SharjahPoint("子包下载")
        point.putParam(gameInfo.name, "Name")
        point.putParam(appId, "AppID")
        point.putParam(getParamPayType(gameInfo), "APPPayType")
        point.putParam(getVersionCode(ident), "VersionCode")
        point.putParam(step, "StartupStep")
        // ErrorInfo is attached only for the non-traffic case. Traffic-check errors show up only
        // in the label.
        if (!isTraffic && !error.isNullOrEmpty()) {
            point.putParam(error, "ErrorInfo")
            // Verification events are sent immediately and do not touch the download record.
            point.reportAsync()
        } else {
            point.reportAsync()
        }
    }

    /**
     * 付费类型
     *
     * @param data 游戏数据
     */
    @JvmStatic
    fun getParamPayType(data: BaseGameInfo?): String {
        // A null game counts as "免费". Otherwise the result is "免费" or "VIP", as decided by
        // WorldGameManager.isFreeGame.
        return if (data == null || WorldGameManager.getInstance().isFreeGame(data)) "免费" else "VIP"
    }

    /**
     * 获取来源
     *
     * @param moduleType 模块类型
     * @param areaName 区域名称
     */
    @JvmStatic
    fun getSource(moduleType: String?, areaName: String?): String {
        // The module name comes from the module type. A non-empty area name is appended after a
        // dash, so module name M with area A gives "M-A".
        var source = AreaType.getType(moduleType).moduleName
        if (!TextUtils.isEmpty(areaName)) {
            source = "$source-$areaName"
        }
        return source
    }

    /**
     * 保存下载缓存
     */
    fun saveDownloadTmp(ident: String, data: GamePointDownloadTmp) {
        // Writes through to both stores, so downloadNextStartupReport can recover the record if
        // the process ends.
        downloadTmpMap[ident] = data
        SpKeyGame.DownloadTmp.set(ident, data)
    }

    /**
     * 获取游戏的AppId，为空或为"0"时使用保存的包ID
     */
    fun getAppId(gameInfo: BaseGameInfo): String {
        var appId = gameInfo.gameAndVideoBean?.id
        // Falls back to the first game's id only when the bean id is null. An empty or "0" bean id
        // skips this step and goes straight to the saved package id.
        if (appId == null) {
            appId = WorldDataManager.getInstance().getFirstGame(gameInfo.ident)?.id
        }
        if (!appId.isNullOrEmpty() && appId != "0") {
            return appId
        }
        // The last fallback is the saved package id for this ident, converted to a string.
        return WorldDataManager.getInstance().getSavedPackageId(gameInfo.ident).toString()
    }

    /**
     * 游戏暂停
     */
    @JvmStatic
    fun onGamePause(ident: String) {
        // Whole seconds by integer division. For example, 2999 ms gives 2. A session shorter than
        // 1 s, or a pause with no running timer, gives 0 and sends nothing.
        val seconds = if (resumeTimeMillis > 0) (System.currentTimeMillis() - resumeTimeMillis) / 1000 else 0L
        if (seconds > 0) {
            val baseGameInfo = WorldDataManager.getInstance().getFirstGame(ident) ?: return
            val availableGame = WorldDataManager.getInstance().getAvailableGame(ident)
            val verId = availableGame?.verID ?: 0
            val point = SharjahPoint("子包使用时长")
            point.putParam(baseGameInfo.id, "AppID")
            point.putParam(baseGameInfo.name, "AppName")
            point.putParam(getParamPayType(baseGameInfo), "APPPayType")
            point.putParam(verId.toString(), "Versioncode")
            point.putParam(seconds, "ReadSecond")
            // Page and module sources come from SharjahItemClickPoint for the same ident.
            point.putParam(SharjahItemClickPoint.getPageResource(ident), "PageResource")
            point.putParam(SharjahItemClickPoint.getModuleResource(ident), "ModuleResource")
            val currentTimeMillis = System.currentTimeMillis()
            KidsThreadUtil.executeOnIpcThread {
                point.reportDuration(currentTimeMillis, seconds.toInt())
            }
        }
        // Resetting the timer means a second pause with no resume in between reports nothing.
        resumeTimeMillis = 0L
        KidsLog.logInfo(KidsLogTag.GamePackage, "子包访问时长暂停计时 $seconds 秒")
    }

    /**
     * 游戏恢复
     */
    @JvmStatic
    fun onGameResume() {
        // Each resume restarts timing. A later resume overwrites an earlier one that was never
        // paused.
        resumeTimeMillis = System.currentTimeMillis()
        KidsLog.logInfo(KidsLogTag.GamePackage, "子包访问时长开始计时")
    }

    /**
     * 子包启动
     */
    @IPCAnnotation(processTag = "Main")
    @JvmStatic
    fun packageStart(ident: String, startStep: String) {
        try {
            val baseGameInfo = WorldDataManager.getInstance().getFirstGame(ident)
            val availableGame = WorldDataManager.getInstance().getAvailableGame(ident)
            val verId = availableGame?.verID ?: 0
            if (baseGameInfo != null) {
                val point = SharjahPoint("子包启动")
                point.putParam(baseGameInfo.id, "AppID")
                point.putParam(baseGameInfo.name, "AppName")
                // Pay type here comes from googlePayType == 1, not from getParamPayType, so it can
                // differ from the other events.
                point.putParam(if (baseGameInfo.googlePayType == 1) "免费" else "VIP", "APPPayType")
                point.putParam(SharjahItemClickPoint.getPageResource(ident), "PageResource")
                point.putParam(SharjahItemClickPoint.getModuleResource(ident), "ModuleResource")
                point.putParam("子包加载-$startStep", "StartupStep")
                point.putParam(verId.toString(), "Versioncode")
                point.reportAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取游戏的 version
     */
    fun getVersionCode(ident: String): String {
        // Returns "无" for an empty ident, or when neither source has a positive verID.
        if (ident.isEmpty()) return "无"
        val availableGame = WorldDataManager.getInstance().getAvailableGame(ident)
        var verId = availableGame?.verID ?: 0
        if (verId > 0) {
            return verId.toString()
        }
        // Falls back to the saved package result for the current UI language when no available
        // game has a positive version.
        val savedPackageResult = PackageUrlManager.getPackageResult(ident, UIUtil.getLanguage())
        verId = savedPackageResult?.packageFileInfo?.verID ?: 0
        return if (verId > 0) verId.toString() else "无"
    }

    /**
     * 解压游戏资源文件的步骤上报
     */
    @JvmStatic
    fun unzip(gameInfo: BaseGameInfo?, step: String, error: String?) {
        if (gameInfo == null) return
        val ident = gameInfo.ident ?: return
        val appId = getAppId(gameInfo)
        // Unlike the download step methods, unzip events need an existing record. Without one,
        // they are ignored.
        val data = downloadTmpMap[ident] ?: return
        val step2 = if (step.startsWith("解压资源包")) {
            data.unZipRes
        } else {
            data.unZipAudio
        }
        // An unzip end event whose step was never started is ignored.
        if (step2 == null) return
        val point = SharjahPoint("子包下载")
        point.addCommonParams = false
        point.putParam(gameInfo.name, "Name")
        point.putParam(appId, "AppID")
        point.putParam(getParamPayType(gameInfo), "APPPayType")
        point.putParam(getVersionCode(ident), "VersionCode")
        point.putParam(step, "StartupStep")
        // Success is recognised only by the "-解压成功" suffix. On failure, the error is attached even
        // when it is null or empty.
        if (step.endsWith("-解压成功")) {
            val duration = if (step2.startTime > 0) {
                ceil((System.currentTimeMillis() - step2.startTime) / 1000.0).toInt()
            } else 0
            point.putParam(duration, "playtime")
            step2.duration = duration
            step2.failedPoint = null
            step2.successPoint = SharjahPointData(point)
        } else {
            point.putParam(error, "ErrorInfo")
            val duration = if (step2.startTime > 0) {
                ceil((System.currentTimeMillis() - step2.startTime) / 1000.0).toInt()
            } else 0
            point.putParam(duration, "playtime")
            step2.duration = duration
            step2.successPoint = null
            step2.failedPoint = SharjahPointData(point)
        }
        saveDownloadTmp(ident, data)
    }

    /**
     * 解压游戏资源文件的步骤上报
     */
    @JvmStatic
    fun unzipStart(gameInfo: BaseGameInfo?, step: String) {
        if (gameInfo == null) return
        val ident = gameInfo.ident ?: return
        val appId = getAppId(gameInfo)
        // Unzip start events are ignored when no download record exists.
        val data = downloadTmpMap[ident] ?: return
        // A label starting with "解压资源包" selects the resource step. Any other label selects the
        // audio step.
        val step2 = if (step.startsWith("解压资源包")) {
            if (data.unZipRes == null) {
                data.unZipRes = GamePointDownloadStepTmp()
            }
            data.unZipRes
        } else {
            if (data.unZipAudio == null) {
                data.unZipAudio = GamePointDownloadStepTmp()
            }
            data.unZipAudio
        }
        val point = SharjahPoint("子包下载")
        point.addCommonParams = false
        point.putParam(gameInfo.name, "Name")
        point.putParam(appId, "AppID")
        point.putParam(getParamPayType(gameInfo), "APPPayType")
        point.putParam(getVersionCode(ident), "VersionCode")
        point.putParam(step, "StartupStep")
        // Only a label ending in "-开始解压" sets the start time. Otherwise a newly created step keeps
        // no start time, and its later duration is 0.
        if (step.endsWith("-开始解压")) {
            step2?.reset(System.currentTimeMillis(), point)
            step2?.successPoint = null
            step2?.failedPoint = null
        }
        // Saves even when nothing was reset, so a newly created empty step is stored.
        saveDownloadTmp(ident, data)
    }
}
