/*
 * Loads rewarded video ads through the switcher held in the base class and picks the native render
 * view each loaded ad is shown with. loadRewardVideo builds an AdParam.RewardVideo and a listener,
 * gives both to the switcher's rewardVideo and starts the load on the current or top activity. The
 * listener's onLoad then calls setupRenderView, which sets the skip view and render view from the
 * ad's provider type and material. The rewarded flag is set by onReward and onVideoComplete and is
 * reported to closeCallback by onClose, by failure codes 312 and 313, and by close(). pauseAd and
 * resumeAd pass page pause and resume on to the active param's render view.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.content.Context
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.rewardvideo.interfaces.IRewardNativeRenderListener
import com.jalnoren.plugin.adbase.rewardvideo.interfaces.RewardVideoActionListener
import com.jalnoren.plugin.adbase.rewardvideo.manager.RewardNativeManager
import com.jalnoren.plugin.adbase.rewardvideo.render.RewardNativeAdmobRenderView
import com.jalnoren.plugin.adbase.rewardvideo.render.own.RewardNativeOwnH5RenderView
import com.jalnoren.plugin.adbase.rewardvideo.render.own.RewardNativeOwnImgRenderView
import com.jalnoren.plugin.adbase.rewardvideo.render.own.RewardNativeOwnVideoRenderView
import com.jalnoren.plugin.adbase.widget.RewardOwnSkipView
import com.jalnoren.world.business.base.module.ad.event.AdEvent
import com.jalnoren.world.business.base.module.ad.event.AdRewardVideoLoadEvent
import com.jalnoren.world.business.base.module.develop.DevelopPao
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsGsonUtil
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.ktx.isAvailable
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener
import com.ralbetec.jalnoren.base.BBHelper
import org.json.JSONObject
import unnamed.NativeRenderCallback
import unnamed.HostCall
import unnamed.HostLambda

/**
 * Desc: 激励视频 Provider
 */
class RewardVideoProvider : BaseProvider<RewardVideoSwitcher>(), HostCall {

    /** NativeRenderCallback: the asset check is done, so the render view is rebuilt for the asset's orientation. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // Reads the third and fourth captured values as the ad info and param. It calls
        // setupRenderView with isCreate true, so an existing render view is replaced rather than
        // reused.
        val captured = HostLambda.current().args
        setupRenderView(captured[2] as BAdInfo?, true, captured[3] as AdParam.RewardVideo?)
        return Unit
    }

    /**
     * 激励视频是否获得奖励
     */
    var rewarded: Boolean = false

    /**
     * 关闭回调
     */
    var closeCallback: RewardVideoActionListener? = null
    /**
     * Alias of rewarded. Reads and writes go straight to that field, which onReward and
     * onVideoComplete set true and the close paths pass to closeCallback.
     */
    var isAwarded: Boolean get() = rewarded; set(value) { rewarded = value }
    /**
     * Alias of the base class's switcher, the same object the other methods read as ad.
     */
    var adSwitcher: RewardVideoSwitcher? get() = ad; set(value) { ad = value }

    override val logSubTag get() = "激励"

    /**
     * 23 matches the adPlacementId that loadRewardVideo sets on the reward video.
     */
    override val adType get() = 23

    /**
     * A plain load passes isCreate false. It does nothing while the switcher is showing an ad, and
     * it leaves the param's scene as the new param starts.
     */
    override fun load() {
        loadRewardVideo(false)
    }

    /**
     * 设置自渲染view
     */
    fun setupRenderView(bAdInfo: BAdInfo?, isCreate: Boolean, param: AdParam.RewardVideo?) {
        // A null ad info or unit makes the subject null, so the call falls to the else branch,
        // which only logs.
        when (bAdInfo?.adUnit?.adProviderType) {
            AdProviderType.ADMOB -> {
                logD("adProviderType = %s, unitId = %s", bAdInfo?.adUnit?.adProviderType, bAdInfo?.adUnit?.unitId)
                val hybridType = bAdInfo?.adUnit?.hybridType
                // Only hybridType 1 gets a render view. Any other value returns before param is
                // touched.
                if (hybridType != 1) {
                    logD("展示异常：非admob原生激励")
                    return
                }

                if (param == null) return
                // Both provider branches set an own skip view and turn off auto close before they
                // choose a render view.
                if (param.baseSkipView !is RewardOwnSkipView) {
                    param.baseSkipView = RewardOwnSkipView()
                }
                param.isAutoClose = false
                // 非新建且已有对应renderView时复用
                if (!isCreate && param.defaultBaseNativeView is RewardNativeAdmobRenderView) {
                    return
                }
                logD("初始化renderView")
                // The view gets the negation of RewardNativeManager.isLandAsset. After the asset
                // check in onLoad, onHostCall calls this again with isCreate true, so the view is
                // built anew then.
                param.defaultBaseNativeView =
                    RewardNativeAdmobRenderView(!RewardNativeManager.isLandAsset)
            }
            AdProviderType.OWN -> {
                logD("adProviderType = %s, unitId = %s", bAdInfo?.adUnit?.adProviderType, bAdInfo?.adUnit?.unitId)
                var bean: AdPlacement.AdUnit.AdOwnData? = null
                var isH5 = false

                // Only the first own data entry decides the view. An empty or null list leaves
                // bean null, which leads to the image view.
                bean = bAdInfo?.adUnit?.adOwnDataList?.firstOrNull()

                // A missing picType reads as 0, so the ad is not H5. A selfConfigValue that is not
                // a JSON object is read as not H5. This runs before the null check on param.
                isH5 = bean != null && bean.selfConfigValue?.let { runCatching { JSONObject(it).optInt("picType") }.getOrNull() } == 4
                if (param == null) return
                if (param.baseSkipView !is RewardOwnSkipView) {
                    param.baseSkipView = RewardOwnSkipView()
                }
                param.isAutoClose = false
                // The branch order settles the choice. For example, picType 4 with materialType 2
                // gives the H5 view, picType 3 with materialType 2 gives the video view, and
                // anything else gives the image view.
                if (isH5) {
                    // A view of the right type is kept unless isCreate is true.
                    if (isCreate || param.defaultBaseNativeView !is RewardNativeOwnH5RenderView) {
                        logD("初始化renderView")
                        param.defaultBaseNativeView = RewardNativeOwnH5RenderView()
                    }
                } else if (bean != null && bean.materialType == 2) {
                    if (isCreate || param.defaultBaseNativeView !is RewardNativeOwnVideoRenderView) {
                        logD("初始化renderView")
                        param.defaultBaseNativeView = RewardNativeOwnVideoRenderView()
                    }
                } else {
                    if (isCreate || param.defaultBaseNativeView !is RewardNativeOwnImgRenderView) {
                        logD("初始化renderView")
                        param.defaultBaseNativeView = RewardNativeOwnImgRenderView()

                    }
                }
            }
            else -> {
                logD("不支持的广告类型 adProviderType = %s, unitId = %s", bAdInfo?.adUnit?.adProviderType, bAdInfo?.adUnit?.unitId)
            }
        }
    }

    /**
     * 加载激励视频
     */
    fun loadRewardVideo(isCreate: Boolean) {
        val switcher = ad
        // A reload from onAllowLoadNextAd passes isCreate true, so it goes ahead even while an ad
        // is showing.
        if (switcher?.isShowing() == true && !isCreate) return
        // With no current or top activity, nothing is loaded and no listener is set.
        val activity = ActivityManager.currentActivity ?: ActivityManager.getTopActivity() ?: return
        // These preload settings are the same for every request. Only scene varies, and it is set
        // further down when isCreate is true.
        val param = AdParam.RewardVideo().apply {
            isPreLoadNextApiPriority = true
            isPreLoadNext = false
            isLandscape = true
            isPreloadRes = true
            isForcePreloadResReady = true
            isPreLoadWeb = false
            isSdkWebViewEnable = false
        }
        logD("load 开始加载")
        // Without a switcher, the param is built and the start is logged, but no load starts.
        if (switcher != null) {
            val listener = object : BRewardVideoListener {
                override fun onAllowLoadNextAd() {
                    // Each allowed next load builds a fresh param and listener, with a new scene.
                    loadRewardVideo(true)
                }

                override fun onClick(bAdInfo: BAdInfo?) {
                    logD("${param.scene} onClick")
                }

                override fun onClose(bAdInfo: BAdInfo?) {
                    logD("${param.scene} onClose")
                    // Passes the current rewarded flag, so the caller learns whether onReward or
                    // onVideoComplete fired before the close.
                    closeCallback?.onClosed(rewarded)
                }

                override fun onFail(adError: AdError?) {
                    logD("${param.scene} onFail:${adError}")
                    // Codes 312 and 313 end the session like a close. Any other failure closes
                    // only a reward page that is on top and still available.
                    if (adError?.code == "312" ||
                        adError?.code == "313"
                    ) {

                        closeCallback?.onClosed(rewarded)
                    } else {
                        // 只处理激励页面
                        val currentPage = ActivityManager.getTopActivity()
                        if (currentPage != null && currentPage.isAvailable() && currentPage is IPage.Reward) {
                            logD("${param.scene} 激励加载失败，关闭当前激励页面")
                            RewardVideoHelper.instance.closeAdDefault()
                        }
                    }
                }

                override fun onLoad(bAdInfo: BAdInfo?) {
                    logD("${param.scene} onLoad 加载成功")
                    // 设置自渲染view
                    setupRenderView(bAdInfo, true, param)
                    // The loaded state recorded here is set back to false in onShow, once the ad
                    // is on screen.
                    KidsEventBus.post(AdRewardVideoLoadEvent(true))
                    // 激励广告状态记录
                    DevelopPao.setAdLoaded(1, true)

                    // For native AdMob ads, the render view built above is rebuilt through
                    // onHostCall after the orientation check on the first native bean.
                    if (bAdInfo?.adUnit?.adProviderType == AdProviderType.ADMOB
                        && bAdInfo?.adUnit?.hybridType == 1
                    ) {
                        val adBean = bAdInfo?.adNativeList?.firstOrNull()
                        RewardNativeManager.instance.checkIsLandAsset(adBean) { NativeRenderCallback(this@RewardVideoProvider, 0, bAdInfo, param).run() }
                    }
                }

                override fun onReward(bAdInfo: BAdInfo?) {
                    logD("${param.scene} onReward")
                    // Either a reward or a completed video counts as earned.
                    rewarded = true
                }

                override fun onShow(bAdInfo: BAdInfo?) {
                    logD("${param.scene} onShow")
                    // The show event is posted only while a close callback is registered. The load
                    // event and loaded state below are always updated.
                    if (closeCallback != null) {
                        RewardVideoHelper.instance.logD("激励显示")
                        KidsEventBus.post(AdEvent(AdEvent.Action.Show, AdEvent.Type.Reward, false))
                    }
                    KidsEventBus.post(AdRewardVideoLoadEvent(false))
                    // 激励广告状态记录
                    DevelopPao.setAdLoaded(1, false)
                }

                override fun onSkip(bAdInfo: BAdInfo?) {
                    logD("${param.scene} onSkip")
                }

                override fun onVideoCached(bAdInfo: BAdInfo?) {
                    logD("${param.scene} onVideoCached")
                }

                override fun onVideoComplete(bAdInfo: BAdInfo?) {
                    logD("${param.scene} onVideoComplete")
                    rewarded = true
                }
            }
            // Each created load gets a new timestamp scene, which tags every log line from its
            // listener.
            if (isCreate) param.scene = System.currentTimeMillis().toString()
            val rewardVideo = switcher.rewardVideo
            rewardVideo.setParam(param)
            rewardVideo.adPlacementId = "23"
            // The listener is wrapped together with the switcher and the reward video it belongs
            // to before it is set.
            rewardVideo.setListener(SwitcherLoadListener(listener, switcher, rewardVideo))
            switcher.logD("${switcher.rewardVideo.hashCode()}startLoad 开始加载: ")
            rewardVideo.load(activity)
        }
    }

    /**
     * 暂停广告
     */
    override fun pauseAd(activity: Activity?) {
        // Only reward pages that are not finishing pause. After the base pause, the active param's
        // render view gets onCloseClicked.
        if (activity is IPage.Reward && !activity.isFinishing) {
            super.pauseAd(activity)
            val switcher = ad
            val param = switcher?.activeVideo?.getmParam() as AdParam.RewardVideo?
            (param?.defaultBaseNativeView as? IRewardNativeRenderListener)?.onCloseClicked()
        }
    }

    /**
     * 恢复广告 判断是否包含原生广告位
     */
    override fun resumeAd(activity: Activity?) {
        val switcher = ad
        val param = switcher?.activeVideo?.getmParam() as AdParam.RewardVideo?
        if (activity is IPage.Reward) {
            val listener = param?.defaultBaseNativeView as? IRewardNativeRenderListener
            val availableBAdInfo = ad?.getAvailableBAdInfo()
            logD("availableBAdInfo is null = ${availableBAdInfo == null}   adNativeBean is null = ${availableBAdInfo?.adNativeBean == null}")

            // Debug builds only: logs the param and the available ad info, to trace which render
            // view was chosen.
            if (BBHelper.isDebug()) {
                logD(
                    "param 参数:\n adProviderType:${param?.adProviderType} \nweMediaAdParam:${KidsGsonUtil.toJson(param?.weMediaAdParam)} \n" +
                            "defaultBaseNativeView is null:${param?.defaultBaseNativeView == null}"
                )
                logD(
                    "availableBAdInfo 参数:\n ${availableBAdInfo?.adUnit?.adProviderType}  ${availableBAdInfo?.adUnit?.hybridType}   ${availableBAdInfo?.adUnit?.unitId}   ${availableBAdInfo?.adUnit?.adID} \n "
                )
                availableBAdInfo?.adUnit?.adOwnDataList?.forEach {
                    logD("adOwnDataList 参数: ${it?.toString()}\n")
                }
                availableBAdInfo?.adNativeList?.forEach {
                    logD("adNativeList 参数: ${it?.content?.toString()}\n")
                }
            }

            // When the view allows closing and its reward is ready, the base resume is skipped and
            // only onRewardGranted runs. With no native view, only the base resume runs.
            if (listener?.isCloseEnabled() == true) {
                if (!listener.isRewardReady()) {
                    super.resumeAd(activity)
                }
                listener.onRewardGranted()
            } else {
                super.resumeAd(activity)
                listener?.onRewardGranted()
            }
        }
    }

    /**
     * Returns false when there is no switcher, and logs only when the result is true.
     */
    override fun isAdLoaded() = (ad?.isLoaded == true).also { if (it) logInfo("isLoaded ? 已成功加载") }

    /**
     * 关闭广告视频
     */
    fun close(context: Context) {
        // The callback is cleared after it reports, so a later onClose or onFail from the listener
        // finds none and cannot report a second time.
        closeCallback?.onClosed(rewarded)
        closeCallback = null
        ad?.activeVideo?.close(context)
    }

}
