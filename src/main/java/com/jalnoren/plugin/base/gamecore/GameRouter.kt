/*
 * Implements the IGameRouter bridge that a game package calls into the host app, with most
 * overrides handing the call to a host-side singleton (UserManager, GamePao, VideoOlPao,
 * DownloadManagerPao, PackageDownloadManager, ConfigInitHelper and others) and returning its
 * answer in the plain types the interface expects. Network calls build an RxJava chain subscribed
 * on the io scheduler and pass results to a protocol-specific observer that carries the game's
 * callback name and default params. Download queries read the PACKAGE_DOWN manager instance and
 * serialize the entry through downloadInfoToJson. Product-scoped lookups read
 * GameNetwork.threadLocalBean, so they only see the product stored for the calling thread. The
 * class has no fields, so calls need no set order.
 */
package com.jalnoren.plugin.base.gamecore

import android.annotation.SuppressLint
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.jalnoren.plugin.base.R
import com.jalnoren.plugin.base.app.C
import com.jalnoren.plugin.base.bean.BaseDownloadInfo
import com.jalnoren.plugin.base.config.ConfigInitHelper
import com.jalnoren.plugin.base.download.PackageDownloadInfo
import com.jalnoren.plugin.base.download.PackageDownloadInstanceEnum
import com.jalnoren.plugin.base.download.PackageDownloadManager
import com.jalnoren.plugin.base.gamecore.bean.GameOpenParam
import com.jalnoren.plugin.base.gamecore.network.GameNetwork
import com.jalnoren.plugin.base.gamecore.network.RequestProtocolV1
import com.jalnoren.plugin.base.gamecore.network.RequestProtocolV2
import com.jalnoren.plugin.base.gamecore.network.RequestServiceAES
import com.jalnoren.plugin.base.manager.AdRewardCaller
import com.jalnoren.plugin.base.manager.UserManager
import com.jalnoren.plugin.base.plugins.interfaces.IParentCenter
import com.jalnoren.plugin.base.plugins.pao.DownloadManagerPao
import com.jalnoren.plugin.base.plugins.pao.VideoOlPao
import com.jalnoren.plugin.base.plugins.pao.WorldPao
import com.jalnoren.plugin.base.utils.GameRewardRightsUtil
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.plugin.base.utils.KidsTimeUtil
import com.jalnoren.plugin.base.utils.sp.key.SpKey
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame
import com.jalnoren.plugin.game.core.GameCallbackManager
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.game.GameFixPao
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean
import com.jalnoren.world.business.base.module.gameroute.bean.GameSoundSetting
import com.jalnoren.world.business.base.module.gameroute.bean.GameVideoThemeBean
import com.jalnoren.world.business.base.module.gameroute.route.IGameRouter
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.jalnoren.world.business.base.module.subscribe.SubscribePao
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeSource
import com.jalnoren.world.business.base.module.verify.VerifyPao
import com.jalnoren.world.component.util.base.KidsGsonUtil
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader
import com.ralbetec.jalnoren.network.util.ProjectHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import unnamed.ThreadTask
import unnamed.VerifyCallback

class GameRouter : IGameRouter {

    /**
     * Maps the two on/off flags to volumes, 1.0f for on and 0.0f for off, with the BGM flag in the
     * first argument and the sound-effect flag in the second; BGM off and sound on gives (0.0f,
     * 1.0f).
     */
    override fun getSoundSetting(): GameSoundSetting {
        return GameSoundSetting(
            if (UserManager.isBgmOn()) 1.0f else 0.0f,
            if (UserManager.isSoundOn()) 1.0f else 0.0f
        )
    }

    /**
     * Only an exact 1.0f counts as on, so a volume such as 0.5f turns that setting off; a round
     * trip through getSoundSetting therefore keeps only the values 0 and 1.
     */
    override fun setSoundSetting(gameSoundSetting: GameSoundSetting) {
        UserManager.setBGM(gameSoundSetting.getBgVolume() == 1.0f)
        UserManager.turnOnSound(gameSoundSetting.getSoundEffectVolume() == 1.0f)
    }

    /**
     * 付费
     */
    override fun syncData() {
        // Opens the subscription flow tagged with the ContentGamePay origin and the current game
        // ident; nothing is returned here.
        SubscribePao.open(
            SubscribeSource.create(
                SubscribeFrom.ContentGamePay,
                GamePao.getIdent()
            )
        )
    }

    override fun isDebug(): Boolean {
        // A stored reward-rights flag for the current game ident answers true before VIP status is
        // checked; comparing with true also makes a null or missing value count as false.
        val isGameFreeBuy = KidsSpUtil.getValueOrDefault(
            SpKeyGame.GameRewardRights,
            GamePao.getIdent()
        )
        if (isGameFreeBuy == true) {
            return true
        }
        return MemberPao.isVip()
    }

    /**
     * 显示奖励视频
     */
    override fun openSettings() {
        // The rewarded ad is shown only if one is already loaded; otherwise a failure toast
        // appears and no ad is requested.
        if (AdPao.isRewardLoaded()) {
            AdRewardCaller.showReward(
                ident = GamePao.getIdent(),
                function = "子包激励",
                from = 5
            )
        } else {
            ToastUtil.showToastResourceSafe(R.string.ad_reward_fail)
        }
    }

    override fun clearCache() {
        // Consumes the reward rights held for the current game ident through GameRewardRightsUtil.
        GameRewardRightsUtil.consumeRewardRights(GamePao.getIdent())
    }

    /**
     * 显示家长中心
     */
    override fun showParentCenter() {
        // Looks the plugin up by its route path; when the lookup gives null, the call does
        // nothing.
        val worldParentCenter: IParentCenter? =
            PluginManager.getPlugin("/Plugin_WorldParentCenter/WorldParentCenter")
        worldParentCenter?.showParentCenter()
    }

    /**
     * 显示插屏
     */
    override fun showInterstitial() {
        // With no game instance the start time is 0, which makes the duration the whole epoch in
        // seconds and passes both time gates; the game != null check below still blocks display.
        val gameStartTime: Long = GamePao.instance.value?.startTime ?: 0L
        //当前游戏时长
        val gameDuration = (System.currentTimeMillis() - gameStartTime) / 1000
        //push拉起子包30s内不打开插屏
        if (GamePao.getGameConfig()?.isPush == true) {
            if (gameDuration < 30) {
                return
            }
        }
        val minShowSecond = 10
        val game = GamePao.instance.value
        // Shows only for a started game at least 10 s in, so 12 s passes and 9 s falls to the log
        // branch; display runs as an async task on the IPC single-thread tag.
        if (game != null && game.isStarted && gameDuration >= minShowSecond) {
            KidsLog.logInfo(
                KidsLogTag.AD,
                "[插屏] >> 游戏触发插屏展示"
            )
            KidsThreadUtil.runAsyncTask(
                KidsThreadUtil.SingleTag.IPC,
                ThreadTask(27)
            )
        } else {
            // The log arguments are the elapsed seconds and the 10 s minimum.
            KidsLog.logInfo(
                KidsLogTag.AD,
                "[插屏] >> ⚠️ ⚠️  后台配置启动子包不加载插屏，游戏层触发展示插屏广告, 因为是子包启动%s秒，在%s秒内，所以忽略不展示！！",
                gameDuration, minShowSecond
            )
        }

    }

    override fun resolveUrl(url: String): String {
        // The stored value must be read before the write so that an empty prior value is seen; the
        // url is saved under game2dversion in both branches, and only the first-save branch also
        // asks the game-fix module to request its info.
        if (TextUtils.isEmpty(
                SpUtil.getInstance("Cocos2dxPrefsFile")
                    .getString("game2dversion", "")
            )
        ) {
            SpUtil.getInstance("Cocos2dxPrefsFile").putString(
                "game2dversion",
                url
            )
            val iGameFix = GameFixPao.instance.value
            iGameFix?.requestInfo()
        } else {
            SpUtil.getInstance("Cocos2dxPrefsFile").putString(
                "game2dversion",
                url
            )
        }
        // Returns the game-fix patch path, or an empty string when the module is absent or gives
        // null; the url argument is not part of the result.
        val iGameFix = GameFixPao.instance.value
        return if (iGameFix != null) {
            iGameFix.getGamePatchPath()
        } else {
            null
        } ?: ""
    }

    override fun getTotalPlayTime(): Long {
        // Returns the current wall-clock time in milliseconds.
        return System.currentTimeMillis()
    }

    override fun getAppStartTime(): Long {
        // Answers with the last background time recorded by KidsAppUtil.
        return KidsAppUtil.getLastBackgroundTime()
    }

    @SuppressLint("CheckResult")
    override fun reportEvent(
        productInfo: String?,
        url: String,
        successCallback: String?,
        defaultParams: String?
    ) {
        // A null productInfo drops the request without calling any callback; otherwise its JSON is
        // parsed into GameProductInfoBean to pick the network via GameNetwork.getNetwork.
        if (productInfo == null) {
            return
        }
        KidsLog.logDebug(
            KidsLogTag.GamePackage,
            "【GET】游戏url请求 > %s", url
        )
        try {
            // Results reach this V2 observer on the main thread; the safe calls skip the request
            // silently if the service or response is null, and an exception while parsing or
            // building the chain is only printed.
            val observer = RequestProtocolV2.GameRequestObserverV2(successCallback, defaultParams)
            GameNetwork.getNetwork(
                KidsGsonUtil.fromJson(
                    productInfo,
                    GameProductInfoBean::class.java
                )
            )
                .create(
                    RequestServiceAES::class.java
                )?.getResponse(url)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(observer)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    override fun reportEventPost(
        productInfo: String?,
        url: String,
        postData: JSONObject?,
        successCallback: String?,
        defaultParams: String?
    ) {
        if (productInfo == null) {
            return
        }
        try {
            val tag = KidsLogTag.GamePackage
            KidsLog.logDebug(tag, "【POST】游戏url请求 > %s", url)
            KidsLog.logDebug(tag, "【POST】游戏postData > %s", postData)
            val observer = RequestProtocolV2.GameRequestObserverV2(successCallback, defaultParams)
            // This chain has no observeOn, so the V2 observer receives results on the thread the
            // request emits on rather than being switched to the main thread as in reportEvent.
            GameNetwork.getNetwork(
                KidsGsonUtil.fromJson(
                    productInfo,
                    GameProductInfoBean::class.java
                )
            )
                .create(
                    RequestServiceAES::class.java
                )?.postResponse(url, postData)
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(observer)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    override fun refreshConfig() {
        // Posts a task to the main thread and returns at once, so the work runs after this call.
        KidsThreadUtil.runOnMainThread(ThreadTask(26))
    }

    override fun playSpecifiedVideo(
        videoId: String,
        albumId: String,
        source: String?,
        params: String?
    ) {
        // Does nothing when the video module is absent; the other video methods below use the same
        // guard.
        val videOol = VideoOlPao.getVideoOl() ?: return
        videOol.playSpecifiedVideo(videoId, albumId, source, params)
    }

    /**
     * Delegates to the config helper's time-window check for the given AB value.
     */
    override fun isFeatureEnabled(abValue: String): Boolean = ConfigInitHelper.getInstance().isEffectiveTime(abValue)

    override fun leaveWorld(worldGameCategory: String) {
        // Opens the world game with the category as gameId, an empty areaId and source type 7.
        WorldPao.openGame(
            gameConfig = GameOpenParam(
                gameId = worldGameCategory,
                areaId = "",
                worldGameSourceType = 7
            )
        )
    }

    /**
     * taskId serves as the download url. Only when bakFileName is exactly ".apk" does the name
     * become the last segment of bakFilePath without its extension, with the APK dir as target:
     * "/a/b/game.apk" gives "game". Otherwise the name is "resource" and bakFilePath is the
     * directory.
     */
    override fun transferFile(taskId: String, bakFilePath: String, bakFileName: String) {
        var realUrl = taskId
        var realPath = bakFilePath
        var finalName = "resource"
        if (".apk" == bakFileName) {
            // bakFilePath must contain a '.' after its last '/', otherwise substring gets an end
            // index below its start and throws.
            finalName = bakFilePath.substring(
                bakFilePath.lastIndexOf("/") + 1,
                bakFilePath.lastIndexOf(".")
            )
            realPath =
                C.Path.APK_DIR + "/"
        }
        DownloadManagerPao.enqueueDownload(
            realUrl, null, DownloadManagerPao.resolveDownloadPath(
                realUrl, bakFileName,
                finalName, realPath
            ), null, null, null
        )
    }

    override fun startDownloadTask(
        url: String?,
        resourceName: String?,
        path: String?,
        fileName: String?,
        autoProvision: Boolean
    ) {
        // Forwards the four location arguments with an empty string and null in the last two
        // slots.
        DownloadManagerPao.enqueueDownload(url, resourceName, path, fileName, "", null)
    }

    override fun unzipFile(taskId: String) {
        DownloadManagerPao.cancelDownload(taskId)
    }

    override fun removeTask(taskId: String) {
        // Cancels the download queued under taskId.
        DownloadManagerPao.cancelDownload(taskId)
    }

    override fun enterWorld(taskId: String) {
        // An empty area id is ignored; otherwise ARouter navigates to the world area page with the
        // id as areaID.
        if (taskId.isEmpty()) {
            return
        }
        ARouter.getInstance().build("/kids/activity/world_area_data").withString("areaID", taskId).navigation()
    }

    /**
     * 播放视频
     */
    override fun playVideo(videoId: String, albumId: String?, source: String?) {
        val videOol = VideoOlPao.getVideoOl() ?: return
        videOol.playVideo(videoId, albumId, source)
    }

    @SuppressLint("CheckResult")
    override fun saveRecord(url: String, successCode: String?, defaultParams: String?) {
        KidsLog.logDebug(
            KidsLogTag.GameCall,
            "【GET】游戏url请求 > %s", url
        )

        try {
            val observer = RequestProtocolV1.GameRequestObserverV1(successCode, defaultParams)
            // Uses the shared V1 service rather than a per-product network, so no productInfo is
            // needed; results return on the main thread.
            RequestProtocolV1.getService().getResponse(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    override fun saveFile(
        productInfo: String,
        url: String,
        defaultParams: String,
        taskId: String?,
        autoProvision: Boolean
    ) {
        // Hands all five arguments unchanged to the install-download queue.
        DownloadManagerPao.enqueueInstallDownload(
            productInfo,
            url,
            defaultParams,
            taskId,
            autoProvision
        )
    }

    /**
     * Json 解析方法
     */
    override fun getRecommendList(productId: String): MutableList<*> {
        // Reads the product id stored for the current thread by GameNetwork; if none was stored, a
        // null product id is passed on.
        return ConfigInitHelper.getInstance().getAllJsonConfig(
            GameNetwork.threadLocalBean.get()?.productID, productId
        )
    }

    override fun getFileVersion(taskID: String?): String {
        // Looks up the entry in the PACKAGE_DOWN manager; if the conversion yields null,
        // downloadInfoToJson returns "{}".
        val downloadInfo = PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
            .getDownloadInfo(taskID)
        return downloadInfoToJson(DownloadManagerPao.toBaseDownloadInfo(downloadInfo))
    }

    override fun getDownloadPath(taskID: String?): String {
        val manager =
            PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
        // Null or empty ids resolve to null; otherwise the active map is checked before the
        // completed map, so an id present in both returns the active entry.
        val packageDownloadInfo: PackageDownloadInfo? = if (TextUtils.isEmpty(taskID)) {
            null
        } else {
            (manager.getDownloadMap().get(taskID) as PackageDownloadInfo?)
                ?: (manager.getCompleteMap().get(taskID) as PackageDownloadInfo?)
        }
        return downloadInfoToJson(DownloadManagerPao.toBaseDownloadInfo(packageDownloadInfo))
    }

    override fun playVideo(resourceName: String, path: String?) {
        val videoOl = VideoOlPao.getVideoOl() ?: return
        videoOl.toVideoPage(resourceName, path)
    }

    /**
     * Answers with UserManager's BGM flag.
     */
    override fun isVipUser(): Boolean = UserManager.isBgmOn()

    override fun getCommonParams(keys: Array<String>): Map<String, Any?> {
        // Picks only the requested keys from the merged web header map; a key missing there still
        // appears with a null value, and a null header map yields an empty result.
        val params = HashMap<String, Any?>()
        val headers = BusinessXXTeaHeader().getWebMergeHeaderMap()
        if (headers != null) {
            for (key in keys) {
                params.put(key, headers[key])
            }
        }
        return params
    }

    /**
     * 游戏内数据上报接口
     */
    @SuppressLint("CheckResult")
    override fun uploadData(
        url: String,
        postData: JSONObject?,
        successCallback: String?,
        defaultParams: String?
    ) {
        try {
            val tag = KidsLogTag.GameCall
            KidsLog.logDebug(tag, "【POST】游戏url请求 > %s", url)
            KidsLog.logDebug(tag, "【POST】游戏postData > %s", postData)
            val observer = RequestProtocolV1.GameRequestObserverV1(successCallback, defaultParams)
            // Uses the shared V1 service and, like reportEventPost, has no observeOn, so the
            // observer runs off the main thread.
            RequestProtocolV1.getService().postResponse(url, postData)
                .subscribeOn(Schedulers.io()).subscribe(observer)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }


    override fun setDownloadPaused(resourceName: String?, isPause: Boolean) {
        val instance = PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
        // The entry is looked up by resource name, but cancellation goes by the entry's url; no
        // entry means no action.
        val downloadInfo = instance.getDownloadInfo(resourceName)

        if (null != downloadInfo) {
            instance.cancel(downloadInfo.getUrl())
        }
    }

    override fun deleteFile(taskId: String?) {
        // Passes taskId to the manager's pause call.
        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).pause(taskId)
    }

    override fun createFolder(taskId: String) {
        val manager = PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
        val downloadInfo = manager.getDownloadInfo(taskId)
        // Cancels by the url of the entry found for taskId; an unknown id does nothing.
        if (downloadInfo != null) manager.cancel(downloadInfo.getUrl())
    }

    override fun downloadFile(productInfo: String?, defaultParams: String?, autoProvision: Boolean) {
        // productInfo and defaultParams go to the download queue as its first and third arguments.
        DownloadManagerPao.enqueueDownload(productInfo, null, defaultParams, null, null, null)
    }

    override fun cancelDownload(taskId: String?) {
        DownloadManagerPao.cancelDownload(taskId)
    }

    override fun setAutoDownload(taskID: String?, flag: Boolean) {
        // Passes taskID to the manager's cancel call.
        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).cancel(taskID)
    }

    override fun setTabIndex(index: Int, resourceName: String) {
        // For tab 3 without a traffic-verify requirement, the game gets VERIFY_CALLBACK /
        // GLOBAL_VERIFY_CALLBACK with value "1" at once and no dialog opens.
        if (index == 3) {
            if (!UserManager.shouldTrafficVerify()) {
                GameCallbackManager.sendGameCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", 1.toString())
                return
            }
        }

        // Otherwise the verify dialog opens, with source 1 for tab 3 and source 3 for any other
        // index.
        VerifyPao.showVerifyForScene(
            source = if (index == 3) 1 else 3,
            callback = VerifyCallback(20)
        )

    }

    override fun getProductID(): String {
        // Converts the business product id to a string.
        return ProjectHelper.getBusinessProductID().toString()
    }

    override fun setWorldPosition(worldGameCategory: String?, row: Int, col: Int) {
        // Stores the world category and grid position through WorldGameManager.
        WorldGameManager.setCurScene(worldGameCategory, row, col)
    }

    override fun applyVideoTheme(
        page: Int,
        hasAppEntrance: Boolean,
        themes: GameVideoThemeBean?,
        theme: String
    ) {
        // The product is read before the video-module guard and is null if no bean was stored for
        // this thread.
        val product =
            GameNetwork.threadLocalBean.get()
        val videOol = VideoOlPao.getVideoOl() ?: return
        videOol.toGameVideoAlbum(page, hasAppEntrance, themes, product, theme)
    }

    override fun closeVideo() {
        val videOol = VideoOlPao.getVideoOl() ?: return
        // Passing two nulls opens the video page without a specific resource.
        videOol.toVideoPage(null, null)
    }

    override fun getCacheSize(): Long {
        // A negative cached timestamp is refreshed from the stored network time; a 0 result falls
        // back to the device clock, so the value returned is never 0.
        if (KidsTimeUtil.getTimestamp() < 0) {
            KidsTimeUtil.setTimestamp(SpKey.NetTime.get())
        }
        return KidsTimeUtil.getTimestamp().takeIf { it != 0L } ?: System.currentTimeMillis()
    }

    override fun getHeader(): Map<String, Any?> {
        // Builds a three-entry header: the encrypt type as a string, ClientHeaderInfo as-is, and
        // ProductID through toString, so a missing ProductID becomes the string "null".
        val header = BusinessXXTeaHeader()
        val headers: Map<String, Any?> = header.getWebMergeHeaderMap()
        val headerInfo = HashMap<String, Any?>()
        headerInfo["EncryptType"] = header.getEncryptType().type().toString()
        headerInfo["ClientHeaderInfo"] = headers["ClientHeaderInfo"]
        headerInfo["ProductID"] = headers["ProductID"].toString()
        return headerInfo
    }

    override fun getConfigValue(key: String, defaultValue: String?): String? {
        // Reads key from the JSON config of the calling thread's product, with defaultValue as the
        // fallback.
        return ConfigInitHelper.getInstance().getJsonConfig(
            GameNetwork.threadLocalBean.get()?.productID, key, defaultValue, ""
        )
    }

    companion object {

        @JvmStatic
        fun downloadInfoToJson(downloadInfo: BaseDownloadInfo?): String {
            val json = JSONObject()
            if (downloadInfo == null) {
                return json.toString()
            }
            try {
                if (!TextUtils.isEmpty(downloadInfo.id)) {
                    json.put("id", downloadInfo.id)
                }
                if (!TextUtils.isEmpty(downloadInfo.filePath)) {
                    json.put("filePath", downloadInfo.filePath)
                }
                if (!TextUtils.isEmpty(downloadInfo.url)) {
                    json.put("url", downloadInfo.url)
                }
                json.put("soFarBytes", downloadInfo.soFarBytes.toLong())
                json.put("totalBytes", downloadInfo.totalBytes.toLong())
                json.put("progress", downloadInfo.progress.toDouble())
                json.put("downloadState", downloadInfo.downloadState)
                json.put("errorCode", downloadInfo.errorCode)
                if (!TextUtils.isEmpty(downloadInfo.errorMessage)) {
                    json.put("errorMessage", downloadInfo.errorMessage)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return json.toString()
        }

    }

}
