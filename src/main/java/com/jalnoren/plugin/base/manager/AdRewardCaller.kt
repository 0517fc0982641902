/*
 * Shows a rewarded ad for a game ident and acts on its outcome through an event-bus listener
 * registered on the first call. showReward checks that an ad is loaded, registers the listener
 * once, stores the request in object-level fields and then shows the ad. The listener reads those
 * fields when events arrive, so they always describe the most recent request. On Show it reports
 * exposure, and on the first Close after a request it branches on whether the reward was earned
 * and on sceneType. The reward outcomes open the game, record the right in shared preferences and
 * notify the pack through a graft protocol, or set the game callback's reward type.
 */
package com.jalnoren.plugin.base.manager

import com.jalnoren.plugin.base.R
import com.jalnoren.plugin.base.analytics.point.list.SharjahItemClickPoint
import com.jalnoren.plugin.base.analytics.point.popup.SharjahPopPointHelper
import com.jalnoren.gamecore.manager.WorldDataManager
import com.jalnoren.plugin.base.globalconfig.AdUnlockPackageConfig
import com.jalnoren.plugins.pao.WorldPao
import com.jalnoren.gamecore.bean.GameOpenParam
import com.jalnoren.plugin.base.utils.GameRewardEntryUtil
import com.jalnoren.plugin.base.utils.GameRewardRightsUtil
import com.jalnoren.plugin.base.utils.once.KidsOnce
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame
import com.jalnoren.plugin.game.core.GameCallbackManager
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.ad.event.AdEvent
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.jalnoren.world.business.base.util.analysis.ad.AdPoint
import com.jalnoren.world.business.base.util.analysis.ad.SharjahAdPoint
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.ralbetec.android.ipc.annotation.IPCAnnotation
import com.ralbetec.jalnoren.graft.BBGraftManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

object AdRewardCaller {
    /**
     * Codes passed as showReward's scene. They pick which result reports run and which reward
     * action the Close handler takes; GAME_CHECK_REWARD_REQUEST gets no scene-specific report,
     * only the game-opening path on success.
     */
    object Scene {
        const val GAME_LAUNCH = 1
        const val GAME_REWARD_ENTRY = 2
        const val GAME_CHECK_REWARD_REQUEST = 3
        const val RIGHT_REWARD_ENTRY = 4
        const val VIDEO_AD_WATCHING_REQUEST = 5
    }

    private var sourceName: String? = null
    private var sceneType = Scene.GAME_LAUNCH
    private var currentIdent: String? = null // 当前需要激励的游戏ident
    private var worldIndex = 0 // 当前激励游戏的worldIndex
    /**
     * Set on every showReward and cleared by the first matching Close, so later Close events are
     * ignored until the next request.
     */
    private var waitingForClose = false // 是否等待广告关闭
    /**
     * Written from adEvent.isReward on Close and reset on each request; within this object it is
     * read only by the log line.
     */
    private var rewardGranted = false // 是否已发放奖励
    /**
     * Guards the one-time bus registration; nothing sets it back to false, so the single listener
     * serves every later request.
     */
    private var listenerRegistered = false

    /** The package id of the game the last reward was asked for (the reward-fail report's PackageID). */
    @JvmStatic
    fun getWorldIndex() = worldIndex

    @IPCAnnotation
    @JvmStatic
    fun showReward(ident: String, source: String, scene: Int) {
        // Returns with a toast before touching any field, so an unanswered earlier request keeps
        // its ident, scene and armed Close state.
        if (!AdPao.isRewardLoaded()) {
            ToastUtil.showToastResourceSafe(R.string.ad_reward_fail)
            return
        }
        // 通过事件总线 监听广告 关注 action 为 Show 和 Close 的事件
        // Close 广告关闭 表示广告观看结束
        if (!listenerRegistered) {
            listenerRegistered = true
            // The lambda captures nothing from this call and reads the object's fields when each
            // event arrives, which is why the fields are written before AdPao.showReward.
            KidsEventBus.registerOnMain(AdRewardCaller, AdEvent::class.java) { adEvent ->
                adEvent as AdEvent
                val action = adEvent.action
                // Events of any other AdEvent type are ignored.
                if (adEvent.type == AdEvent.Type.Reward) {
                    KidsLogTag.AD.d("【激励】  AdRewardCaller 收到奖励消息" + "action:" + action + "  isReward:" + rewardGranted)
                    // 奖励激励
                    if (action == AdEvent.Action.Show) {
                        if (sceneType == Scene.RIGHT_REWARD_ENTRY) {
                            SharjahPopPointHelper
                                .createRewardAdPoint(worldIndex.toString(), )
                                .trackShow("激励广告页面-出现")
                        }
                        // Picks the in-game reward point when a game is launched and the entry
                        // point otherwise. Either point gets the current package id as a string
                        // and is stored in AdPoint.pending under its key before its exposure is
                        // reported.
                        if (GamePao.isLaunched()) {
                            SharjahAdPoint.asInnerReward().also {
                                it.source = "子包游戏页"
                                it.packageId = worldIndex.toString()
                                AdPoint.pending[it.key] = it
                            }.reportExposure()
                        } else {
                            SharjahAdPoint.asReward().also {
                                it.source = "子包入口"
                                it.packageId = worldIndex.toString()
                                AdPoint.pending[it.key] = it
                            }.reportExposure()
                        }
                    }
                    if (action == AdEvent.Action.Close && waitingForClose) {
                        waitingForClose = false //防止多次收到 close 事件
                        // If no ident was recorded, the Close is consumed (waitingForClose is
                        // already false) and no outcome is reported.
                        val ident = currentIdent ?: return@registerOnMain
                        // 获取激励效果 是否播放完成
                        rewardGranted = adEvent.isReward
                        // Failure path: sends the scene's failure report, then, for every scene,
                        // sets GameRewardRightsNotify and dispatches a rewardResult with data
                        // false before stopping.
                        if (!rewardGranted) {
                            when (sceneType) {
                                Scene.GAME_LAUNCH, Scene.GAME_REWARD_ENTRY ->
                                    SharjahItemClickPoint.reportRewardAdResult(false)

                                Scene.RIGHT_REWARD_ENTRY -> {
                                    SharjahPopPointHelper
                                        .createRewardAdPoint(worldIndex.toString())
                                        .trackShow("激励广告页面-激励失败")
                                }

                                Scene.VIDEO_AD_WATCHING_REQUEST ->
                                    GameCallbackManager.setRewardType(false)
                            }
                            GameRewardRightsUtil.logD("激励获得失败")
                            KidsSpUtil.putValue(SpKeyGame.GameRewardRightsNotify, true)
                            BBGraftManager.getInstance().dispatchProtocolToPack("jalnoren://graft/rewardResult?{'data':false}",)
                            return@registerOnMain
                        }
                        // 关闭激励广告页
                        val activity = ActivityManager.currentActivity()
                        // Only an IPage.Subscribe activity is finished; any other current activity
                        // stays open.
                        if (activity is IPage.Subscribe) {
                            // 激励广告 Activity 需要关闭的 Activity
                            activity.finish()
                        }
                        SharjahPoint("激励解锁").also {
                            it.putParam("获得奖励", "Operation")
                        }.reportAsync()
                        when (sceneType) {
                            Scene.GAME_LAUNCH, Scene.GAME_REWARD_ENTRY ->
                                SharjahItemClickPoint.reportRewardAdResult(true)

                            Scene.RIGHT_REWARD_ENTRY ->
                                SharjahPopPointHelper
                                .createRewardAdPoint(worldIndex.toString())
                                    .trackShow("激励广告页面-激励成功")
                        }
                        // Separate from the report switch above; this one performs the reward
                        // itself, and GAME_CHECK_REWARD_REQUEST joins the game-opening branch
                        // here.
                        when (sceneType) {
                            Scene.GAME_LAUNCH, Scene.GAME_REWARD_ENTRY, Scene.GAME_CHECK_REWARD_REQUEST -> {
                                // Only GAME_REWARD_ENTRY adds the ident to the in-memory
                                // rewardedPackages set, and only when a config containing it has
                                // onceNoLimit == 1.
                                if (sceneType == Scene.GAME_REWARD_ENTRY) {
                                    val logger = GameRewardEntryUtil
                                    val config = (GlobalConfig.getConfigList(AdUnlockPackageConfig::class.java) as List<AdUnlockPackageConfig>)
                                        .firstOrNull { it.contain(ident) && it.onceNoLimit == 1 }
                                    if (config == null) {
                                        logger.logE("$ident 未找到全局配置")
                                    } else {
                                        // 仅标记在应用内不再需要再次激励
                                        GameRewardEntryUtil.rewardedPackages.add(ident)
                                        KidsOnce.mark("GameReward_$ident")
                                        logger.logD("$ident 标记应用内不需要再次激励")
                                    }
                                }
                                // Reached by all three game scenes, whether or not the config
                                // lookup above succeeded.
                                KidsOnce.mark("GameReward_$ident")
                                // Opens the game 300 ms later in an appScope coroutine rather than
                                // inside the event callback. It passes the ident, an empty second
                                // argument, 1, and the source given to showReward.
                                appScope.launch {
                                    delay(300)
                                    val param = GameOpenParam(ident, "", 1)
                                    param.source = sourceName
                                    WorldPao.openGame(param)
                                }
                            }

                            Scene.RIGHT_REWARD_ENTRY -> {
                                GameRewardRightsUtil.logD("获得激励 " + ident)
                                KidsSpUtil.putValue(SpKeyGame.GameRewardRightsNotify, true)
                                // 记录获得激励的ident
                                KidsSpUtil.putValueWithSuffix(SpKeyGame.GameRewardRights, ident, true)
                                BBGraftManager.getInstance()
                                    .dispatchProtocolToPack("jalnoren://graft/rewardResult?{'data':true}")
                            }

                            Scene.VIDEO_AD_WATCHING_REQUEST -> GameCallbackManager.setRewardType(
                                true
                            )
                        }
                    }
                }
            }
        }
        // These writes come before AdPao.showReward so that the listener sees this request's
        // values when the ad's Show and Close events arrive.
        currentIdent = ident
        // Package id looked up from WorldDataManager for this ident; it becomes the packageId in
        // the exposure points and the id in the popup points.
        worldIndex = WorldDataManager.getSavedPackageId(ident)
        sourceName = source
        sceneType = scene
        // Arms the Close handler for exactly one Close, and rewardGranted starts false until that
        // Close reports isReward.
        waitingForClose = true
        rewardGranted = false
        AdPao.showReward()
        // The start-of-play report is sent right after the show call, whether or not a Show event
        // follows.
        SharjahPoint("激励解锁").also {
            it.putParam("开始播放", "Operation")
        }.reportAsync()
    }
}
