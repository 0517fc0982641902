/*
 * Decides whether an ad placement may be shown and sets up the ad SDK for the current process.
 * initAd runs its guards, builds an AdConfig, passes it to the strategy's init, calls loadAdConfig
 * and subscribes to wifi and web-page lifecycle events. loadAdConfig requests the cached config
 * through LocalConfigListener and then the server config through RemoteConfigListener, and those
 * listeners write their results back through the setters below. canShowAd and getPlacementConfig
 * read the stored map, so they return false or null until a listener has filled it. All state
 * lives in this single object with no locking.
 */
package com.jalnoren.plugin.adbase

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.plugin.adbase.core.AppActiveTimeManager
import com.jalnoren.plugin.adbase.utils.AdTagUtils
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.UmpPao
import com.jalnoren.utils.AppUtil
import com.jalnoren.utils.KidsAppUtil
import com.jalnoren.utils.MetaDataManager
import com.jalnoren.utils.developkit.DevelopKitHelper
import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil
import com.jalnoren.utils.rxbus.KidsEvent
import com.jalnoren.utils.rxbus.KidsRxBus
import com.jalnoren.utils.sp.KidsSpUtil
import com.jalnoren.utils.sp.key.SpKey
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.AvatarStore
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.ExtraConfig
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy as JalnoRenAdStrategy
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil
import com.ralbetec.jalnoren.network.util.ProjectHelper
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * 类描述：广告管理
 */
object AdManager2 {

    /**
     * Becomes true only after initAd passes every guard, and nothing here resets it, so every
     * later initAd call returns at its first check.
     */
    var initialized = false
        private set
    /**
     * Held weakly so this object does not keep the SDK's callback alive; onLifecycleEvent is the
     * only reader.
     */
    private var deepLinkCallBack: WeakReference<AdConfig.IDeepLinkBack>? = null
    /**
     * Only a successful remote reply sets this; the local cache reply does not, and
     * onWifiConnected relies on that difference.
     */
    private var configLoaded: Boolean = false
    /**
     * Keyed by placement id; it is null before any listener replies and after a listener reports
     * failure.
     */
    private var placementConfigMap: Map<Int, BPlacementConfig>? = null
    private var adPlacementMap: Map<Int, AdPlacement>? = null

    /**
     * Key under which getOaid looks up the stored OAID in AvatarStore.
     */
    private const val oaidKey = "oaid"


    /**
     * 判断是否能展示广告（判断顺序）：
     *
     * AdInitEnable < 广告配置 < 展示限制时间 < 走走测试
     *
     * @return true 可展示
     */
    fun canShowAd(placementId: Int): Boolean {
        // 1、是否广告不可初始化。
        val isAdAllowInit = KidsSpUtil.get(SpKey.AdInitEnable) as Boolean
        // AdInitEnable is written true by a successful initAd and false when UMP refuses; the cast
        // fails if the stored value is null or not a Boolean.
        if (!isAdAllowInit) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "广告不可初始化，不加载广告")
            return false
        }

        // 2、是否拉取到该广告位的广告配置。
        val placementConfig = getPlacementConfig(placementId)
        val adTag: String = AdTagUtils.getTagForType(placementId)
        // The config is null either when no map is stored yet (or loading failed) or when the map
        // has no entry for this id.
        if (placementConfig == null) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "$adTag，后台无广告配置")
            return false
        }

        // 3、是否处于激活后的展示限制时间内。
        if (placementConfig.showAdAfteractivatedMinite > 0f &&
            AppActiveTimeManager.getActiveTime() < placementConfig.showAdAfteractivatedMinite * 60 * 1000
        ) {
            // Minutes are converted to milliseconds, so 2.5 gives 2.5 * 60 * 1000 = 150000 ms, and
            // the ad stays blocked while the active time is below that; a value of 0 or less skips
            // this check.
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "$adTag，当前处于展示限制时间内")
            return false
        }

        // 4、是否走走测试
        return if (DevelopKitHelper.isAirTest()) {
            //走走测不展示广告
            false
        } else {
            // Reached only when none of the four checks has blocked the placement.
            true
        }
    }

    /**
     * 根据placementId获取对应广告配置中每天展示次数（是否每日限制展示）
     */
    fun hasDailyShowLimit(placementId: Int): Boolean {
        // Reads from the strategy by the id as a string rather than from placementConfigMap;
        // appending "" leaves the string unchanged.
        val placementConfig = JalnoRenAdStrategy.getBPlacementConfig(placementId.toString() + "")
        // Any nonzero count counts as a daily limit, while a missing config means no limit.
        return placementConfig != null && placementConfig.canShowTimesByDay != 0
    }

    /**
     * 加载广告配置
     */
    fun loadAdConfig() {
        // In the main process, users flagged VIP-from-ad skip both the local and the remote config
        // request.
        if (BBHelper.isMainProcess() && AccountPao.isVipFromAD()) {//没有广告的人 不需要获取广告配置
            return
        }

        //从本地获取广告配置
        JalnoRenAdStrategy.getLastAds(BBModuleManager.getContext(), LocalConfigListener())

        // The same condition is checked again before the server request, so the remote load is
        // skipped whenever it holds at this moment.
        if (BBHelper.isMainProcess() && AccountPao.isVipFromAD()) {//没有广告的人 不需要获取广告配置
            return
        }
        //请求服务器获取广告配置
        KidsLogUtil.d(
            KidsLogTag.KIS_AD_LOG,
            "【配置获取】开始请求广告配置 %s",
            Thread.currentThread().name
        )
        // Both listeners write through the same setter, so whichever reply arrives last decides
        // placementConfigMap.
        JalnoRenAdStrategy.getAds(BBModuleManager.getContext(), RemoteConfigListener())
    }


    /**
     * 初始化广告
     *
     * @param from 广告初始化来源
     */
    fun initAd(from: String) {
        // The guards run in a fixed order: already initialized, low-memory hiding, game process
        // with ads disabled, UMP refusal, then the develop-config phone ban.
        if (initialized) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "已经初始化，不重复初始化:$from")
            return
        }
        if (ConfigInitHelper.getInstance().isLowMemHideAd) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "低内存隐藏广告:$from")
            return
        }
        if (BBHelper.isGameProcess() && !(KidsSpUtil.get(SpKey.AdInitEnable) as Boolean)) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "广告不允许初始化:$from")
            //如果是游戏进程，并且不允许初始化广告，直接返回
            return
        }
        // A UMP refusal also stores AdInitEnable as false, so canShowAd refuses every placement
        // afterwards.
        if (!UmpPao.canRequestAd()) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "UMP不允许初始化:$from")
            KidsSpUtil.set(SpKey.AdInitEnable, false)
            return
        }

        val developConfigBean = ConfigInitHelper.getInstance().developConfigBean
        val isAdSdkForbidInitPhone =
            developConfigBean.isAdSdkForbidInitPhone(BBHelper.isGameProcess())
        // The ban is read per process type, because isGameProcess is passed to the develop config.
        if (isAdSdkForbidInitPhone) {
            KidsLogUtil.releaseLogI("KIS_AD_LOG no initAd " + BBHelper.getProcessName())
            return
        }

        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "初始化:$from")
        // Storing true lets canShowAd pass its first check and lets later game-process calls pass
        // the guard above.
        KidsSpUtil.set(SpKey.AdInitEnable, true)
        initialized = true
        //初始化操作
        val adConfig = AdConfig()
        // The OAID is read each time the SDK asks for it, not captured once here.
        adConfig.setOaidCallBack { this.getOaid() }
        adConfig.setApiClickCallBack(ApiClickCallback())
        adConfig.setDeviceCallBack(DeviceCallback())
        val isApkDebug = AppUtil.getDefault().isDebug
        adConfig.setLogcat(KidsAppUtil.isAppTestMode())
        adConfig.setDebug(isApkDebug)
        // Demo ids can only be turned on in debug builds, through a flag in the "test" preferences
        // file that defaults to false.
        if (isApkDebug) {
            //Demo广告id(测试用，默认关闭)
            adConfig.setUseDemoIdForApp(
                BBModuleManager.getContext().getSharedPreferences("test", Context.MODE_PRIVATE)
                    .getBoolean("test_ad_enable_demoid", false)
            )
        }
        // The list holds a single fixed device id marked as a test device.
        val deviceIdList = ArrayList<String>()
        deviceIdList.add("62EA82D08796D1E7E81921E83DF47DDE") //测试
        adConfig.setAdmobDeviceIdList(deviceIdList) //测试用AdmobDeviceId
        adConfig.setChannel(ProjectHelper.getChCode())
        adConfig.setDisablePersonalData(true)
        adConfig.setProductId(MetaDataManager.getDefault().getInt("and_aiolos_google_productid"))
        // The cast fails if the module context is not the Application.
        JalnoRenAdStrategy.init(BBModuleManager.getContext() as Application, adConfig)

        if (ProjectUtil.isInternationalApp()) {
            ExtraConfig.Interstitial.disableInterstitialMargin = true
        }

        // Config loading starts only after the SDK has been initialized.
        loadAdConfig()

        // Wifi events give a failed config load another chance through onWifiConnected.
        KidsRxBus.register(
            this,
            KidsEvent.NET_WIFI
        ) { isAvailable: Any -> onWifiConnected(isAvailable as Boolean) }

        // The lifecycle subscription exists only in the main process, so deep-link callbacks are
        // notified only there.
        if (BBHelper.isMainProcess()) {
            KidsRxBus.registerMain(
                this,
                KidsEvent.WEB_PBC_LIFECYCLE
            ) { event: Any -> onLifecycleEvent(event as Lifecycle.Event) }
        }
    }

    private fun getOaid(): String {
        return AvatarStore.getDefault().getString(this.oaidKey, "")
    }

    /**
     * This replaces any earlier callback; ApiClickCallback.toAppBusiness calls it with each
     * non-null callback.
     */
    fun setDeepLinkCallBack(deepLinkCallBack: WeakReference<AdConfig.IDeepLinkBack>?) {
        this.deepLinkCallBack = deepLinkCallBack
    }

    private fun onWifiConnected(isAvailable: Boolean) {
        if (isAvailable && !configLoaded) {
            //有wifi，并且配置没有请求成功，才需要补充请求广告配置
            if (placementConfigMap != null && placementConfigMap!!.isNotEmpty()) {
                return
            }
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "Wifi网络连接上，补充请求广告配置数据")
            loadAdConfig()
        }
    }

    /**
     * ON_DESTROY calls onResume and then drops the reference, while every other event, ON_RESUME
     * included, calls onPause.
     */
    private fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            //页面销毁时回调onResume，并释放回调引用
            deepLinkCallBack?.get()?.onResume()
            deepLinkCallBack = null
        } else {
            deepLinkCallBack?.get()?.onPause()
        }
    }

    fun setConfigLoaded(loaded: Boolean) {
        this.configLoaded = loaded
    }

    fun setPlacementConfigMap(placementConfigMap: Map<Int, BPlacementConfig>?) {
        this.placementConfigMap = placementConfigMap
    }

    fun setAdPlacementMap(adPlacementMap: Map<Int, AdPlacement>?) {
        this.adPlacementMap = adPlacementMap
    }

    /**
     * Returns null when no map is stored or the id has no entry.
     */
    fun getPlacementConfig(placementId: Int): BPlacementConfig? {
        return placementConfigMap?.get(placementId)
    }

}
