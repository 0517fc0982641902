/*
 * Keeps the ad placement configs in memory and decides, per placement, whether an ad may load.
 * requestAdConfig first reads the locally cached configs through getLastAds. Unless the process is
 * excluded, it then fetches remote configs, stores them and sets configLoaded. In the main app
 * process it also queues channel recording, and the OAID timer, as one-shot main-thread idle
 * tasks. onNetChanged repeats the remote fetch after reconnection while nothing has loaded.
 * shouldLoadAd reads the shared placementConfigs, so it returns false for every placement until a
 * listener has filled the map.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.plugin.adbase.utils.AdTimerSpUtils
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.util.sp.BusinessSpKey
import com.jalnoren.world.component.util.base.KidsProcessUtil
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.net.NetChangedListener
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.base.BBHelper
import android.os.Looper

/**
 * 描述：广告管理类
 */
object AdManager : NetChangedListener, ILogAD {

    // 缓存广告配置数据
    var placementConfigs: Map<*, *>? = null

    // 广告配置数据是否请求
    var configLoaded: Boolean = false

    var placeholderFlag = false

    /**
     * The map is keyed by Int placement id. The result is null when the map is null or has no
     * entry for the id.
     */
    fun getPlacementConfig(placementId: Int): BPlacementConfig? {
        return placementConfigs?.get(placementId) as BPlacementConfig?
    }

    override val logSubTag: String
        get() = "AdBaseManager"
    override val logTag: KidsLogTag
        get() = KidsLogTag.AD

    /**
     * 我的条件判断不加载广告
     */
    fun shouldLoadAd(placementId: Int): Boolean {
        // 判断初始化总开关
        if (!(KidsSpUtil.getValue(BusinessSpKey.AdInitEnable, "", true, null) as Boolean)) {
            logD("广告不可初始化，不加载广告")
            return false
        }
        // 判断 VIP 会员
        if (MemberPao.isAdRemoved()) {
            logD("VIP，不加载广告")
            return false
        }
        // 判断广告配置
        val placementConfig = getPlacementConfig(placementId)
        if (placementConfig == null) {
            logD("后台无广告配置")
            return false
        }
        // 判断广告展示时间
        val showAdAfteractivatedMinite = placementConfig.showAdAfteractivatedMinite
        // Zero or a negative value turns the activation delay off. Example: a value of 5 gives a
        // threshold of 300,000 ms; a cached active time of 120,000 ms logs "2/5" and returns
        // false.
        if (showAdAfteractivatedMinite > 0) {
            val cachedLong = AdTimerSpUtils.getCachedLong("SP_KEY_APP_IN_ACTIVE")
            if (cachedLong < showAdAfteractivatedMinite * 60 * 1000) {
                logD("当前处于展示限制时间内 ${cachedLong / 60 / 1000}/$showAdAfteractivatedMinite")
                return false
            }
        }
        return true
    }

    override fun onNetChanged(isConnected: Boolean) {
        // 断网重连的时候，补充一次拉取后台数据
        if (KidsNetUtil.isConnected() && !configLoaded && placementConfigs.isNullOrEmpty()) {
            logD("Wifi网络连接上，补充请求广告配置数据")
            requestAdConfig()
        }
    }

    fun requestAdConfig() {
        // 先读取本地缓存的广告配置
        BBAdPlatformStrategy.getLastAds(BBHelper.getAppContext(), object : BAdConfigsListener {
            override fun success(placements: Map<Int, BPlacementConfig>?, extras: Map<Int, AdPlacement>?) {
                logD("【配置获取】获取本地广告配置成功")
                // Cached configs let shouldLoadAd work before the remote request answers. A later
                // remote result replaces them.
                placementConfigs = placements
            }

            override fun onFail(error: AdError?) {
                logD("【配置获取】获取本地广告配置失败")
                placementConfigs = null
            }

        })
        // && binds tighter than ||, so this returns in a restricted process, or in the main app
        // process when ads are removed. In both cases the local cache read above has already
        // started.
        if (KidsProcessUtil.isRestrictedProcess() || BBHelper.isAppMaiProcess() && MemberPao.isAdRemoved()) {
            return
        }
        logD("【配置获取】开始请求广告配置 %s", Thread.currentThread().name)
        BBAdPlatformStrategy.getAds(BBHelper.getAppContext(), object : BAdConfigsListener {
            override fun success(placements: Map<Int, BPlacementConfig>?, extras: Map<Int, AdPlacement>?) {
                logD("【配置获取】请求广告配置成功")
                placementConfigs = placements
                // This is the only place configLoaded becomes true, so failed fetches leave
                // onNetChanged free to retry.
                configLoaded = true
                if (BBHelper.isAppMaiProcess()) {
                    val activeTime = AdTimerSpUtils.getCachedLong("SP_KEY_APP_IN_ACTIVE")
                    // Example: an active time of 60,000 ms gives a diff of 120,000, so both tasks
                    // run; an active time of 200,000 ms gives a negative diff, so only channel
                    // recording runs.
                    val diff = 3 * 60 * 1000L - activeTime
                    if (diff > 0) {
                        // 活跃时长不足 3 分钟，切到主线程后在空闲时执行
                        val recordTask = { ChannelUtils.recordChannelData() }
                        val oaidTask = { OaidMonitor.startCheckEventTimer() }
                        KidsThreadUtil.runOnMainThread {
                            // Looper.myQueue() runs on the main thread here. Returning false
                            // removes each handler after one run, and the OAID handler is
                            // registered before the recording one.
                            Looper.myQueue().addIdleHandler { oaidTask(); false }
                            Looper.myQueue().addIdleHandler { recordTask(); false }
                        }
                    } else {
                        val task = { ChannelUtils.recordChannelData() }
                        // 在主线程空闲时执行
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            Looper.myQueue().addIdleHandler { task(); false }
                        } else {
                            KidsThreadUtil.runOnMainThread {
                                Looper.myQueue().addIdleHandler { task(); false }
                            }
                        }
                    }
                }
            }

            override fun onFail(error: AdError) {
                logE("【配置获取】请求广告配置失败：%s", error.printStackTrace())
                // A failed fetch clears any configs loaded from the cache, so shouldLoadAd returns
                // false until a later success.
                placementConfigs = null
            }

        })
    }

}
