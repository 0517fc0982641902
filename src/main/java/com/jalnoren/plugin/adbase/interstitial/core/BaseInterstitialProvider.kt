/*
 * Builds, loads and gates one interstitial ad per load call. load creates a new BInterstitial with
 * fixed sizing and preload parameters. Its listener picks the render view from the loaded ad's
 * source, forwards clicks, closes and failures to the weakly held page listener, and posts show
 * and close events. renderView and param.defaultBaseNativeView are kept pointing at the same view,
 * and the helper reads renderView's type to decide how to resume and close. checkShowConfig is the
 * check the helper runs before every show.
 */
package com.jalnoren.plugin.adbase.interstitial.core

import android.util.Pair
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.interstitial.activity.InterstitialNativeActivity
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialAdmobNativeRenderView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialOwnInAppH5RenderView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialOwnRenderView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialRenderView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialSkipView
import com.jalnoren.plugin.adbase.utils.AdTimerUtil
import com.jalnoren.plugin.adbase.utils.InterstitialNativeManager
import com.jalnoren.world.business.base.module.ad.event.AdEvent
import com.jalnoren.world.business.base.module.develop.DevelopPao
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.module.webview.WebViewPao
import com.jalnoren.world.business.base.util.analysis.ad.SharjahAdPoint
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.WeakReference

abstract class BaseInterstitialProvider :
    BaseProvider<BInterstitial>() {
    /**
     * Null until the first load, then kept across loads, so a view chosen in one onLoad becomes
     * the next load's starting default.
     */
    var renderView: BaseNativeView? = null
    var listenerRef: WeakReference<InterstitialPageListener>? = null

    fun getListener(): InterstitialPageListener? {
        return listenerRef?.get()
    }

    final override fun load() {
        // With neither a current nor a top activity nothing is loaded and ad keeps its previous
        // value.
        val activity = ActivityManager.currentActivity ?: ActivityManager.getTopActivity() ?: return
        if (ActivityManager.getTopActivity() is InterstitialNativeActivity) {
            logD("原生插屏显示时不加载插屏广告")
            return
        }
        if (renderView == null) {
            renderView = InterstitialRenderView()
        }
        val param = AdParam.Interstitial()
        param.width = KidsUIUtil.getPhoneConf().width
        param.height = KidsUIUtil.getPhoneConf().height
        param.baseSkipView = InterstitialSkipView(false)
        param.defaultBaseNativeView = renderView
        param.isPreLoadNextApiPriority = true
        param.isPreLoadNext = true
        param.isSelfLoadImage = true
        param.setShowLogo(true)
        // isAvailable rejects a null or empty element list and accepts any other;
        // isAvailableCustom always returns null.
        param.nativeElementLimit = object : INativeElementLimit {
            override fun isAvailable(nativeList: MutableList<Int>?): Boolean {
                return !nativeList.isNullOrEmpty()
            }

            override fun isAvailableCustom(contentBean: AdNativeContentBean?): Pair<Boolean, String>? {
                return null
            }
        }

        // Each load makes a new ad object and replaces this.ad, so pause, resume, show and close
        // all act on the latest one.
        val ad = BInterstitial()
        ad.param = param
        ad.adPlacementId = this.getPlacementId().toString()
        ad.listener = object : BInterstitialListener {
            override fun onClick(adInfo: BAdInfo?) {
                logD("onClick")
                // The view is read from param at click time, so it reflects any swap made in
                // onLoad.
                val defaultBaseNativeView = param.defaultBaseNativeView
                if (defaultBaseNativeView is InterstitialRenderView) {
                    // The helper's onResume reads this flag to finish the activity.
                    defaultBaseNativeView.finished = true
                } else if (defaultBaseNativeView is InterstitialOwnRenderView) {
                    // For the own render view the page listener is notified 1000 ms later on the
                    // main thread, and the immediate call below is skipped; the listener is looked
                    // up when the delay ends.
                    KidsThreadUtil.postToMainDelayed(
                        1000L,
                        Runnable { getListener()?.onClick() }
                    )
                    return
                }
                getListener()?.onClick()
            }

            override fun onClose(adInfo: BAdInfo?) {
                logD("onClose")
                // If the listener has already been collected, only the close event is posted.
                getListener()?.onFinish()
                KidsEventBus.post(AdEvent(AdEvent.Action.Close, AdEvent.Type.Interstitial, false))
            }

            override fun onFail(adError: AdError?) {
                logD("onFail:${adError?.toString()};isRenderError=${adError?.isRenderError}")
                getListener()?.onFail()
            }

            override fun onLoad(adInfo: BAdInfo?) {
                logD("onLoad 加载成功")
                if (adInfo != null) {
                    logD(
                        "adProviderType = %s, unitId = %s",
                        adInfo.adUnit?.adProviderType,
                        adInfo.adUnit?.unitId
                    )
                    // Only the first own-ad entry is inspected. A selfConfigValue that is not
                    // valid JSON is read as not H5.
                    if (AdProviderType.OWN == adInfo.adUnit?.adProviderType) {
                        val list = adInfo.adUnit?.adOwnDataList
                        val adOwnBean = list?.firstOrNull()
                        val selfConfigValue = adOwnBean?.selfConfigValue
                        // picType is read with optInt, so a missing key gives 0 and the plain own
                        // render view is used; only picType 4 takes the H5 branch.
                        if (adOwnBean != null && selfConfigValue != null
                            && runCatching { JSONObject(selfConfigValue) }.getOrNull()?.optInt("picType") == 4
                        ) {
                            if (WebViewPao.isWebViewEnabled().not()) {
                                // With web view disabled the page listener is told of a failure
                                // even though the load succeeded, and the render view is left
                                // unchanged.
                                getListener()?.onFail()
                            } else {
                                param.baseSkipView = InterstitialSkipView(true)
                                renderView = InterstitialOwnInAppH5RenderView()
                                param.defaultBaseNativeView = renderView
                            }
                        } else {
                            param.baseSkipView = InterstitialSkipView(true)
                            renderView = InterstitialOwnRenderView()
                            param.defaultBaseNativeView = renderView
                        }
                    } else if (adInfo.adUnit?.adProviderType == AdProviderType.ADMOB
                        && adInfo.adUnit?.hybridType == 1
                    ) {
                        // The Admob hybrid view is set at once with false, then replaced, once
                        // checkIsLandAsset calls back, by one built from
                        // InterstitialNativeManager.isLandscape.
                        val nativeBean = adInfo.adNativeList?.firstOrNull()
                        renderView = InterstitialAdmobNativeRenderView(false)
                        param.defaultBaseNativeView = renderView
                        InterstitialNativeManager.instance.checkIsLandAsset(nativeBean) {
                            initAdmobRenderView(param)
                        }
                    }
                }
                // Reached after every successful load, including the web view failure path;
                // placement 21 passes 2 and any other passes 3, and onShow clears the same flag.
                DevelopPao.setAdLoaded(
                    if (this@BaseInterstitialProvider.getPlacementId() == 21) 2 else 3,
                    true
                )
            }

            override fun onShow(adInfo: BAdInfo?) {
                logD("onShow")
                SharjahAdPoint.showInterstitial()
                KidsEventBus.post(AdEvent(AdEvent.Action.Show, AdEvent.Type.Interstitial, false))
                DevelopPao.setAdLoaded(
                    if (this@BaseInterstitialProvider.getPlacementId() == 21) 2 else 3,
                    false
                )
            }
        }
        this.ad = ad
        logD("startLoad 开始加载")
        (this.ad as? BInterstitial?)?.load(activity)

    }

    /**
     * 切换为 Admob 原生渲染 View
     */
    private fun initAdmobRenderView(param: AdParam.Interstitial) {
        // MainScope dispatches on the main thread, so the swap happens there whatever thread
        // checkIsLandAsset calls back on; the view gets the negation of isLandscape.
        MainScope().launch {
            param.baseSkipView = InterstitialSkipView(false)
            renderView = InterstitialAdmobNativeRenderView(!InterstitialNativeManager.isLandscape)
            param.defaultBaseNativeView = renderView
        }
    }

    /**
     * 展示前用于校验广告配置
     */
    fun checkShowConfig(): Boolean {
        // Checks run in a fixed order: member status, placement config, the delay after app start,
        // then the ad's own pre-show check; the first failure returns false.
        val logger = InterstitialHelp.logger
        if (MemberPao.isAdRemoved()) {
            logger.logE("VIP订阅去广告，不展示广告")
            return false
        }
        //优先获取广告配置，配置不存在直接返回
        val config = AdManager.getPlacementConfig(
            getPlacementId()
        ) ?: return false
        //首次活跃间隔时间
        if (config.interstitialFirstTime > 0) {
            // Both times are in milliseconds: interstitialFirstTime 30000 with the app started
            // 10000 ms ago gives useTime 10000, and the show is blocked.
            var useTime = System.currentTimeMillis() - AdTimerUtil.appStartTime
            logD(
                "首次活跃间隔 = %s, 使用时长 = %s",
                config.interstitialFirstTime,
                useTime
            )
            // 使用时长为负数时重置开始时间
            if (useTime < 0) {
                // A negative span, as when appStartTime lies ahead of the clock, restarts the
                // count from now, so the full first-time delay applies again.
                AdTimerUtil.appStartTime = System.currentTimeMillis()
                useTime = 0
            }
            if (useTime < config.interstitialFirstTime) {
                logE("不展示，当前处于首次展示限制时间内")
                return false
            }
        }
        // 加载器判断是否可展示
        val interstitial = ad as? BInterstitial?
        if (interstitial != null && interstitial.isPreShowCheck(BBModuleManager.getContext())) {
            return true
        }
        // Reached when there is no ad or its isPreShowCheck fails.
        logD("不展示，内存不够")
        return false
    }
}
