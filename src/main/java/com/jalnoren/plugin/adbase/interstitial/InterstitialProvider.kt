/*
 * Owns one BInterstitial, builds its load parameters and forwards its callbacks to a caller's
 * InterstitialListener. load picks an activity and configures screen size, skip view, default
 * render view and an element filter. It then clears the old listener, stores a new BInterstitial
 * in ad and starts loading. On a successful load from an own provider, configureRender swaps the
 * views inside the same AdParam before show. show stores the listener weakly; click, close and
 * failure callbacks reach it only while something else still references it.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.base.BaseAdHolder
import com.jalnoren.plugin.adbase.interstitial.render.CountdownSkipView
import com.jalnoren.plugin.adbase.interstitial.render.InAppH5NativeView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialRenderView
import com.jalnoren.plugin.adbase.interstitial.render.OwnInterstitialRenderView
import com.jalnoren.plugin.adbase.utils.AdShowReporter
import com.jalnoren.plugin.adbase.utils.isOwnProvider
import com.jalnoren.utils.ActivityManager
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.KidsUIUtil
import com.jalnoren.utils.thread.KidsThreadUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy as JalnoRenAdStrategy

import android.util.Pair

import java.lang.ref.WeakReference

import org.json.JSONObject

class InterstitialProvider : BaseAdHolder<BInterstitial>(), AdLog {

    /**
     * Weak, so this holder never keeps a caller's listener alive; a collected listener silently
     * drops callbacks.
     */
    private var listenerRef: WeakReference<InterstitialListener>? = null

    private val listener: InterstitialListener? get() = this.listenerRef?.get()

    override fun load() {
        // Falls back to the current activity only when there is no main activity; with neither,
        // the load is skipped without any callback.
        var activity = ActivityManager.getDefault().mainActivity
        if (activity == null) {
            activity = ActivityManager.getDefault().curAct ?: return
        }
        val adParam = AdParam.Interstitial().apply {
            width = KidsUIUtil.getPhoneConf().width
            height = KidsUIUtil.getPhoneConf().height
            baseSkipView = CountdownSkipView()
            defaultBaseNativeView = InterstitialRenderView()
            isShowSkipViewOnReady = true
            isPreLoadNextApiPriority = true
            isPreLoadNext = true
            isSelfLoadImage = true
            isPreloadRes = true
            // Accepts an element list only if it contains 3 or 4; null or empty lists are
            // rejected.
            nativeElementLimit = object : INativeElementLimit {
                override fun isAvailable(list: List<Int?>?): Boolean {
                    if (CollectionUtil.isEmpty(list)) {
                        return false
                    }
                    if (list?.contains(3) == true) {
                        return true
                    }
                    if (list?.contains(4) == true) {
                        return true
                    }
                    return false
                }

                override fun isAvailableCustom(bean: AdNativeContentBean?): Pair<Boolean, String>? {
                    return null
                }
            }
        }
        // Cleared before the new ad exists, so its callbacks reach a listener only after show sets
        // one.
        listenerRef = null
        val bi = BInterstitial().apply {
            setParam(adParam)
            adPlacementId = cachedAdType.toString()
            setListener(object : BInterstitialListener {

                override fun onClick(bAdInfo: BAdInfo?) {
                    log("onClick")
                    // The check runs on the view present at click time, which configureRender may
                    // have replaced after onLoad. The default view is asked to finish and the
                    // listener is told at once. The own view's click is sent after 1000 ms on the
                    // main thread and returns early, skipping the immediate call. Other views just
                    // notify.
                    when (adParam.defaultBaseNativeView) {
                        is InterstitialRenderView -> (adParam.defaultBaseNativeView as InterstitialRenderView).requestFinish()

                        is OwnInterstitialRenderView -> {
                            KidsThreadUtil.executeMainDelay({ notifyClick(this@InterstitialProvider) }, 1000L)
                            return
                        }

                        else -> {}
                    }
                    this@InterstitialProvider.listener?.onClick()
                }

                override fun onClose(bAdInfo: BAdInfo?) {
                    log("onClose")
                    // Closing the ad is reported to the listener as onFinish.
                    this@InterstitialProvider.listener?.onFinish()
                }

                override fun onLoad(bAdInfo: BAdInfo?) {
                    log("onLoad 加载成功")
                    bAdInfo?.let { configureRender(adParam, it) }
                }

                override fun onShow(adInfo: BAdInfo?) {
                    log("onShow")
                }

                override fun onFail(adError: AdError?) {
                    le("onFail: %s; isRenderError:%s", adError?.toString(), adError?.isRenderError())
                    // ad is assigned before load starts, so this normally reports this ad's
                    // failure reason; the listener is notified either way.
                    if (ad != null) {
                        AdShowReporter.reportShowFailure(cachedAdType, false, JalnoRenAdStrategy.getAdFailAppStatReason(ad!!))
                    }
                    this@InterstitialProvider.listener?.onFail()
                }

                // The listener is read when the delayed task fires, not when the click happened.
                private fun notifyClick(provider: InterstitialProvider) {
                    provider.listener?.onClick()
                }
            })
        }.also { ad = it }
        log("provider 开始加载")
        ad?.load(activity)
    }

    fun configureRender(adParam: AdParam.Interstitial, bAdInfo: BAdInfo) {
        log("adProviderType = %s, unitId = %s", bAdInfo.adUnit.adProviderType, bAdInfo.adUnit.unitId)
        // Ads that are not from an own provider keep the default views set in load.
        if (!bAdInfo.adUnit.adProviderType.isOwnProvider()) return
        // 自有渲染
        val configId = bAdInfo.adUnit.adOwnDataList.firstOrNull()?.let { data ->
            data.selfConfigValue
                ?.let { runCatching { JSONObject(it) }.getOrNull() }
                ?.optInt("picType") == 4
        } ?: false
        // True only when the first own data entry has a selfConfigValue that parses as JSON with
        // picType 4. No data, a null value, bad JSON or a missing key (optInt gives 0) all yield
        // false. Example: {"picType":4} picks the H5 view; {"picType":2} picks the own render
        // view. Both branches use CountdownSkipView(true).
        if (configId) {
            adParam.baseSkipView = CountdownSkipView(true)
            adParam.defaultBaseNativeView = InAppH5NativeView()
        } else {
            adParam.baseSkipView = CountdownSkipView(true)
            adParam.defaultBaseNativeView = OwnInterstitialRenderView()
        }
    }

    fun show(activity: Activity, listener: InterstitialListener?) {
        log("provider show")
        // A null listener is still wrapped, which leaves callbacks with no receiver.
        this.listenerRef = WeakReference(listener)
        ad?.show(activity)
    }

    fun close(activity: Activity?) {
        log("provider close")
        ad?.close(activity)
    }

    fun isNonHybrid(): Boolean {
        // Also true when ad or its ad info is null, since null != 0.
        return ad?.availableBAdInfo?.adUnit?.hybridType != 0
    }

    override fun getAdType(): Int {
        // The same placement 21 whose config the manager reads.
        return 21
    }

    override fun canShow(): Boolean {
        // Delegates to the manager, so both share one set of show conditions and its failure
        // reports.
        return InterstitialManager.canShowInterstitial()
    }

    override fun subTag(): String = "插屏"
}
