/*
 * Decides whether a reward video may be loaded or shown, drives the single RewardVideoLoader
 * holder, and turns the ad's close into an app-wide AdEvent. showRewardVideo runs gate checks in
 * order: permission, an 800 ms repeat guard, network, mobile-data verification and readiness. It
 * then either calls loadRewardVideo, which shows the ad with a RewardCloseListener, or closes at
 * once with no reward. On close, the listener records the reward flag, closeAd finishes the
 * current reward page and posts the event, and a failure sound and toast follow when no reward was
 * earned. loadedState caches readiness: null means unknown, and it is filled by checkReady and
 * isReady2 and by load events from the holder.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.base.AppGlobal
import com.jalnoren.interfaces.IRewardPage
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseAdLoader
import com.jalnoren.plugin.adbase.utils.AdShowReporter
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ActivityManager
import com.jalnoren.utils.KidsNetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil
import com.jalnoren.utils.rxbus.KidsEvent
import com.jalnoren.utils.rxbus.KidsRxBus
import com.jalnoren.utils.rxbus.event.AdEvent
import com.jalnoren.utils.rxbus.event.AdRewardVideoLoadEvent
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import jonathanfinerty.once.Once

/**
 * 描述：激励视频加载器(单例)
 */
object RewardVideoController : BaseAdLoader<BRewardVideo, RewardVideoLoader>() {

    /**
     * 存储的 key：广告类型
     */
    const val typeKey = "TYPE"

    /**
     * 激励回调页面的页面标识码
     */
    const val incentiveBackKey = "REWARD_INCENTIVE_VIDEO_BACK"

    /**
     * 存储的key:激励视频播放
     */
    const val startPlayKey = "REWARD_START_PLAY_VIDEO"

    /**
     * 存储的 key：关闭广告回调激励回调页面的类名
     */
    const val callbackCloseKey = "REWARD_CALLBACK_CLOSE_NAME"

    /**
     * 是否已获取奖励
     */
    var rewardGranted = false

    /**
     * 激励视频是否已加载的状态
     */
    var loadedState: Boolean? = null

    /**
     * Each time a holder is created, the controller subscribes to AD_REWARD_VIDEO_LOAD. The loader
     * posts true on load and false on show, so loadedState follows those events.
     */
    override fun createHolder(): RewardVideoLoader {
        val holder = RewardVideoLoader()
        KidsRxBus.register(this, KidsEvent.AD_REWARD_VIDEO_LOAD) { loaded: Boolean? ->
            onLoadStateChanged(loaded)
        }
        return holder
    }

    /**
     * 是否允许加载激励视频
     */
    override fun canLoad(): Boolean {
        // 根据初始化更新结果判断是否加载
        if (!holder.isAllowed()){
            return false
        }
        // vip 用户不展示广告
        if (AccountPao.isVipFromAD()) {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[激励] >> vip订阅去广告，不展示广告")
            return false
        }
        // 判断是否在低内存模式下隐藏激励广告
        if (ConfigInitHelper.getInstance().isLowMemHideAd) {
            KidsLogUtil.i(KidsLogTag.KIS_AD_LOG, "[激励] >> 满足低内存不展示 激励广告")
            return false
        }
        // 获取新用户应用启动次数限制次数
        val limitNum: Int
        var boolLimit = false
        try {
            // The limit comes from stored config. Any exception here, from reading it or from the
            // Once check, makes canLoad return false. For example, with a limit of 3, a count of 4
            // passed to the lambda allows loading. A count of 3 blocks it, and then only a limit
            // of 0 still allows loading.
            limitNum = ConfigInitHelper.getRewardMinAppStartTimesFromSp()
            // boolLimit 为 true 的话视为处于高启动次数
            boolLimit = Once.beenDone(System.currentTimeMillis(), "common_app_start_time") { times ->
                // 已经通过新用户次数限制
                if (times > limitNum) {
                    KidsLogUtil.i(KidsLogTag.KIS_AD_LOG, "[激励] >> 已经通过新用户次数限制次数为 %d, 限制次数为 %d", times, limitNum)
                    true
                } else {
                    KidsLogUtil.i(KidsLogTag.KIS_AD_LOG, "[激励] >> 未到应用启动次数限制，不加载激励广告 %d/%d", times, limitNum)
                    false
                }
            }
        } catch (e: Exception) {
            KidsLogUtil.printStackTrace(e)
            return false
        }
        // 限制次数为 0 表示不限制
        return limitNum == 0 || boolLimit
    }

    /**
     * 更加对象展示激励广告
     */
    fun showWithActivity(activity: Activity) {
        // Clears the cached readiness so the next isReady2 call rechecks. It then shows whatever
        // ad the holder has, without the gate checks or close listener used by showRewardVideo.
        loadedState = null
        holder.showInActivity(activity)
    }

    /**
     * 展示激励广告
     *
     * @param checkInternet 是否需要联网
     * @param check4G 是否需要流量模式
     */
    fun showRewardVideo(checkInternet: Boolean, check4G: Boolean) {
        if (!canLoad()) {
            closeAd(false)
            AppGlobal.setString("AD_REWARD_SHOW_DESCRIBE", "失败:不允许加载")
            return
        }
        // The object's toString is used as the Once tag. A true result within the 800 ms span ends
        // the call as a failure.
        if (Once.beenDone(800L, toString())) {
            closeAd(false)
            AppGlobal.setString("AD_REWARD_SHOW_DESCRIBE", "失败:800毫秒内显示过")
            return
        }

        /*** 判断是否有网络 */
        if (checkInternet && !KidsNetUtil.isConnect()) {
            ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.no_network))
            RewardSoundPlayer.playNoNet()
            closeAd(false)
            val reason = StatConst.ShowFailReason.NO_NET
            AdShowReporter.reportShowFailure(holder.cachedAdType, false, reason)
            AppGlobal.setString("AD_REWARD_SHOW_DESCRIBE", "失败:无网")
            return
        }
        if (check4G && KidsNetUtil.isUseTraffic()) {
            //在流量网络下，并且不是 Vip 用户则弹出验证页
            ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.no_wifi))
            RewardSoundPlayer.playNotWifi()
            // A verification page is requested with request code 10014. If it reports result 1,
            // the ad is shown through loadRewardVideo, skipping the remaining checks. Otherwise a
            // LIMITED failure is reported.
            VerifyPao.showVerify(6, 10014) { requestCode, resultCode, _ ->
                if (requestCode == 10014){
                    if (resultCode == 1) {
                        loadRewardVideo()
                    } else {
                        //失败上报
                        AdShowReporter.reportShowFailure(holder.cachedAdType, false, StatConst.ShowFailReason.LIMITED)
                        AppGlobal.setString("AD_REWARD_SHOW_DESCRIBE", "失败:流量验证")
                    }
                }
            }
            // closeAd runs right after the verification request. The reward page is therefore
            // finished and a no-reward close event is posted before the verification result
            // arrives.
            closeAd(false)
            return
        }
        // isAdLoaded calls checkReady(true), so an ad that is not ready starts loading here while
        // this attempt closes without reward.
        if (!isAdLoaded()) {
            closeAd(false)
            return
        }
        loadRewardVideo()
    }

    private fun loadRewardVideo() {
        // Reset before showing so a reward from an earlier play cannot carry over. loadedState is
        // cleared so readiness is rechecked next time.
        rewardGranted = false
        loadedState = null
        holder.showAd(RewardCloseListener())
        AdShowReporter.reportShowFailure(holder.cachedAdType, true, null)
    }

    override fun isAdLoaded(): Boolean {
        return checkReady(true)
    }

    /**
     * 激励视频关闭的通知激励回调
     */
    internal class RewardCloseListener : RewardVideoCallback {
        /**
         * Called by the loader when the ad closes. It stores the reward flag in the controller
         * before closing, so onAdClosed passes that same value to both closeAd and
         * handleFailedReward.
         */
        override fun onRewardResult(isAward: Boolean) {
            rewardGranted = isAward
            onAdClosed()
        }
    }

    private fun closeAd(isAward: Boolean) {
        logMsg("closeAd isAward :$isAward")
        // 激励视频加载失败或者无网的时候加载状态置 null，下次检查时不走缓存直接走真实检查是否可加载
        loadedState = null
        val curAct = ActivityManager.getDefault().curAct
        // The top activity is finished only when it implements IRewardPage. In that case a user
        // for whom isVipFromAD is true gets isReward true even without a reward; otherwise the
        // event carries isAward unchanged.
        if (curAct != null && curAct is IRewardPage) {
            val iSwitchAct = curAct as IRewardPage?
            iSwitchAct!!.interruptBackPressed(false)
            if (!curAct.isFinishing && !curAct.isDestroyed) {
                curAct.finish()
            }
            postAdCloseEvent(if (isAward || AccountPao.isVipFromAD()) true else false)
        } else { //补充激励回调解锁失败，
            postAdCloseEvent(isAward)
        }
    }

    /**
     * 发送激励广告关闭的事件
     *
     * @param isReward 用户是否应该获得激励
     */
    private fun postAdCloseEvent(isReward: Boolean) {
        val adEvent = AdEvent(AdEvent.Action.Close, AdEvent.Type.Reward)
        adEvent.isReward = isReward
        KidsRxBus.post(adEvent)
    }

    /**
     * Runs after closeAd, so the sound and toast come after the reward page has been finished.
     */
    private fun handleFailedReward(isAward: Boolean) {
        if (!isAward) {
            RewardSoundPlayer.playAdAwardFailed()
            RewardSoundPlayer.showFailureToast()
        }
    }

    private fun onLoadStateChanged(loaded: Boolean?) {
        loadedState = loaded
        KidsRxBus.post(AdRewardVideoLoadEvent(loaded!!))
    }


    override fun subTag(): String {
        return "激励视频"
    }

    private fun onAdClosed() {
        closeAd(rewardGranted)
        handleFailedReward(rewardGranted)
    }


    /**
     * 检测广告是否加载完成
     *
     * @return  false param:isToLoad=false 如果广告未加载不加载
     * false param:isToLoad=true 如果广告未加载开始加载
     */
    fun checkReady(isToLoad: Boolean): Boolean {
        val allow = canLoad()
        if (!allow) {
            loadedState = false
            return false
        }
        // If the ad is not loaded, a load starts only when isToLoad is true and none is already in
        // progress. In every unloaded case the state becomes false.
        if (!holder.isLoaded()) {
            if (isToLoad && !holder.isLoading()) {
                holder.loadAd(false)
            }
            loadedState = false
            return false
        }
        // Only a change from false to true posts a ready event. If the state was null, it stays
        // null and nothing is posted.
        if (loadedState == false) {
            loadedState = true
            KidsRxBus.post(AdRewardVideoLoadEvent(true))
        }
        return true
    }

    /**
     * 判断广告获取的状态，避免重复检查
     */
    fun isReady2(): Boolean {
        // Runs the full check only when the state is unknown, and never starts a load. After that
        // it returns the cached value until a show, close or load event changes it.
        if (loadedState == null) {
            loadedState = checkReady(false)
        }
        return loadedState!!
    }
}
