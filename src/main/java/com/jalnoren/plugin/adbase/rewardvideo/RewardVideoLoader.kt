/*
 * Wraps one BRewardVideo ad object for the holder base class. loadAd builds it, attaches a
 * listener, stores it in ad and starts loading. showAd shows it and keeps a callback for the
 * close. The listener sets rewardEarned from either onReward or onVideoComplete and passes it to
 * that callback on close. Load and show are announced on AD_REWARD_VIDEO_LOAD as true and false,
 * which the controller uses for its cached readiness.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import com.jalnoren.base.AppGlobal
import com.jalnoren.plugin.adbase.base.BaseAdHolder
import com.jalnoren.plugin.adbase.utils.AdShowReporter
import com.jalnoren.utils.ActivityManager
import com.jalnoren.utils.rxbus.KidsEvent
import com.jalnoren.utils.rxbus.KidsRxBus
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy as JalnoRenAdStrategy
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd

/**
 * 描述：激励视频加载器
 *
 */
class RewardVideoLoader : BaseAdHolder<BRewardVideo>() {


    /**
     * 关闭后回调监听
     */
    private var rewardListener: RewardVideoCallback? = null

    /**
     * 是否可以获得奖励;用于播放完成调用onReward时
     */
    private var rewardEarned = false

    override fun getAdType(): Int = 23

    fun loadAd(showOnLoad: Boolean) {
        // Loading needs an activity. The main activity is preferred, then the current one, and
        // with neither nothing is loaded.
        var activity = ActivityManager.getDefault().mainActivity
        if (activity == null) {
            activity = ActivityManager.getDefault().curAct
            if (activity == null) {
                return
            }
        }

        val param = AdParam.RewardVideo()
        param.setPreLoadNext(true)
        // 默认设置横屏
        param.setLandscape(true)

        val rewardVideo = BRewardVideo()
        rewardVideo.setParam(param)
        // The placement id is the cached ad type converted to text.
        rewardVideo.setAdPlacementId(cachedAdType.toString())
        rewardVideo.setListener(object : BRewardVideoListener {

            override fun onClose(ad: BAdInfo?) {
                logMsg("onClose")
                rewardListener?.onRewardResult(rewardEarned)
            }

            override fun onFail(error: AdError?) {
                // This reads the holder's ad field at the time the failure fires, and a report is
                // sent only when that field is set.
                if(ad != null){
                    AdShowReporter.reportShowFailure(
                        cachedAdType,
                        false,
                        JalnoRenAdStrategy.getAdFailAppStatReason(ad as BBaseAd<*, *>)
                    )
                }
                logMsg("onFail:" + error?.toString())
                AppGlobal.setString("AD_REWARD_SHOW_DESCRIBE", "失败:填充失败" + error?.code)
            }

            override fun onLoad(adInfo: BAdInfo?) {
                logMsg("onLoad 加载成功")
                // When true, the ad is shown in the current activity as soon as it loads. load()
                // and the controller both pass false.
                if (showOnLoad) {
                    ActivityManager.getDefault().curAct?.let { activity->
                        rewardEarned = false
                        ad?.show(activity)
                    }
                }
                KidsRxBus.post(KidsEvent.AD_REWARD_VIDEO_LOAD, true)
                AppGlobal.setLong("GLOBAL_AD_REWARD_LOADED_TIME", System.currentTimeMillis())
            }

            override fun onReward(adInfo: BAdInfo?) {
                logMsg("onReward")
                rewardEarned = true
            }

            override fun onShow(adInfo: BAdInfo?) {
                logMsg("onShow")
                KidsRxBus.post(KidsEvent.AD_REWARD_VIDEO_LOAD, false)
                AppGlobal.setString("AD_REWARD_SHOW_DESCRIBE", "开始播放激励广告")
            }

            override fun onVideoComplete(adInfo: BAdInfo?) {
                logMsg("onVideoComplete")
                rewardEarned = true
            }

            override fun onClick(adInfo: BAdInfo?) {
                logMsg("onClick")
            }

            override fun onSkip(adInfo: BAdInfo?) {
                logMsg("onSkip")
            }

            override fun onVideoCached(adInfo: BAdInfo?) {
                logMsg("onVideoCached")
            }
        })
        // Each call replaces ad with a new object. Listeners of earlier objects still write the
        // same rewardEarned and rewardListener fields.
        ad = rewardVideo
        logMsg("startLoad 开始加载")
        ad?.load(activity)
    }


    override fun load() {
        loadAd(false)
    }

    fun isLoading():Boolean{
        return ad?.isLoading ?: false
    }

    fun showInActivity(activity: Activity) {
        ad?.show(activity)
    }

    /**
     * 展示激励视频
     */
    fun showAd(rewordVideoActionListener: RewardVideoCallback) {
        // rewardEarned is reset even when no activity is found and the method returns.
        rewardEarned = false
        val activity = ActivityManager.getDefault().curAct ?: return
        if(isLoaded()){
            rewardListener = rewordVideoActionListener
            // When the available ad's provider is OWN, the callback is stored but show is not
            // called here. When nothing is loaded, rewardListener keeps its previous value.
            if (AdProviderType.OWN != ad?.availableBAdInfo?.adUnit?.adProviderType) {
                ad?.show(activity)
            }
        }
    }


}
