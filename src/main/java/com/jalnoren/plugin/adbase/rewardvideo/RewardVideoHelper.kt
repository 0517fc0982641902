/*
 * Singleton that decides whether a reward video may show, starts it, and closes it. prepareAd and
 * checkLoadState keep loadState in step with the provider and start loads when no ad is ready.
 * showRewardVideo checks enablement, an 800 ms debounce and the switcher's pre-show check, then
 * resets per-session flags. It installs a one-shot close callback and picks either
 * RewardNativeActivity or the switcher's own showVideo. closeAd finishes an IPage.Reward top page
 * and announces the close through AdEvent; the closing flag, set there and reset in
 * showRewardVideo, blocks repeat closes.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugin.adbase.rewardvideo.interfaces.RewardVideoActionListener
import com.jalnoren.plugin.adbase.widget.RewardFailPopup
import com.jalnoren.resource.R
import com.jalnoren.world.business.base.module.ad.event.AdEvent
import com.jalnoren.world.business.base.module.ad.event.AdRewardVideoLoadEvent
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.core.AdProviderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RewardVideoHelper : BaseHelper<RewardVideoSwitcher, RewardVideoProvider>() {
    val instance get() = this

    var rewarded: Boolean = false

    /**
     * Null means unknown and is set when a show starts or a close begins, so loadIfNeeded
     * re-checks; true and false mirror the last check.
     */
    var loadState: Boolean? = null // 记录实时的广告加载状态
    var closing: Boolean = false // 广告正在关闭
    var callbackHandled: Boolean = false // 激励结束回调只处理一次

    var lastShowTime = 0L // 防连点

    init {
        // Any AdRewardVideoLoadEvent, including the one prepareAd posts, triggers a recheck of
        // loadState on the main thread.
        KidsEventBus.subscribeOnMain(this, AdRewardVideoLoadEvent::class.java, Dispatchers.Main, 999, false) {
            checkLoadState()
        }
    }

    /**
     * 加载广告，返回广告是否可用
     * @param tryLoad 当广告未加载时，尝试加载广告
     */
    fun prepareAd(tryLoad: Boolean): Boolean {
        if (!isEnabled()) {
            loadState = false
            return false
        }
        // A load is started only if tryLoad is set and the switcher is neither loading nor
        // showing; either way this call reports false.
        if (!provider.isAdLoaded()) {
            if (tryLoad && provider.adSwitcher?.isLoading != true && provider.adSwitcher?.isShowing != true) {
                provider.loadRewardVideo(false)
            }
            loadState = false
            return false
        }
        // The event is posted only on a change from false to true, not when loadState was null or
        // already true.
        if (loadState == false) {
            loadState = true
            KidsEventBus.post(AdRewardVideoLoadEvent(true))
        }
        return true
    }

    fun closeAdDefault() {
        closeAd(rewarded)
    }

    /**
     * 关闭广告
     * @param isAwarded 是否获得奖励
     */
    fun closeAd(isAwarded: Boolean) {
        // Repeat calls are ignored until showRewardVideo resets closing, so a second close
        // callback does nothing.
        if (closing) return
        closing = true
        logD("closeAd isAward :$isAwarded")
        loadState = null
        val topPage = ActivityManager.topPage
        // When awarded, the close event with isReward true is posted at once. Otherwise the reward
        // page is closed first, and after 300 ms a RewardFailPopup opens over whatever page is
        // then on top. Its callback posts the unrewarded close event, so with no page on top no
        // close event is posted here.
        if (isAwarded) {
            if (topPage != null && topPage is IPage.Reward) {
                provider.close(topPage)
                KidsEventBus.post(AdEvent(AdEvent.Action.Close, AdEvent.Type.Reward, isReward = true))
                topPage.finish()
            } else {
                KidsEventBus.post(AdEvent(AdEvent.Action.Close, AdEvent.Type.Reward, isReward = true))
            }
        } else {
            if (topPage != null && topPage is IPage.Reward) {
                provider.close(topPage)
                topPage.finish()
            }

            appScope.launch {
                delay(300L)
                ActivityManager.topPage?.let {
                    RewardFailPopup(it) {
                        KidsEventBus.post(AdEvent(AdEvent.Action.Close, AdEvent.Type.Reward, isAwarded))
                    }.showWithActivity()
                }
            }
        }
    }

    fun showRewardVideo() {
        if (!isEnabled()) {
            closeAd(false)
            return
        }
        // A second call within 800 ms is ignored. lastShowTime changes only when this
        // check passes.
        if (System.currentTimeMillis() - lastShowTime < 800) {
            return
        }
        lastShowTime = System.currentTimeMillis()

        if (provider.adSwitcher?.isPreShowCheck(BBModuleManager.getContext()) != true) {
            provider.logD("不展示，内存不够")
            // A show rejected during a close only shows a toast, since closeAd would return at
            // once anyway.
            if (closing) {
                ToastUtil.showToastResourceSafe(R.string.ad_reward_fail)
            } else {
                closeAd(false)
            }
            return
        }
        if (!prepareAd(true)) {
            // Cleared first so the closeAd call below is not swallowed by a close that is still
            // flagged.
            closing = false
            closeAd(false)
            return
        }
        // 关闭背景音乐
        KidsSoundUtil.releaseAll()

        rewarded = false
        loadState = null
        callbackHandled = false
        closing = false
        provider.isAwarded = false

        val topPage = ActivityManager.topPage
        if (topPage != null && provider.isAdLoaded()) {
            // Only the first onReward of a show acts. It records the reward if none was recorded
            // and closes the ad; later calls return early.
            provider.closeCallback = object : RewardVideoActionListener {
                override fun onReward(reward: Boolean) {
                    if (callbackHandled) return
                    callbackHandled = true
                    if (!rewarded) {
                        logD("激励结束，获得奖励=$reward")
                        rewarded = reward
                    }
                    closeAdDefault()
                }
            }

            // Own-provider ads, and AdMob ads with hybridType 1, render through
            // RewardNativeActivity; other ads are shown by the switcher on the top page. With no
            // top page or no loaded ad, nothing is shown and no close follows.
            if (AdProviderType.OWN == provider.adSwitcher?.availableBAdInfo?.adUnit?.adProviderType) {
                RewardNativeActivity.start(topPage)
            } else if (AdProviderType.ADMOB == provider.adSwitcher?.availableBAdInfo?.adUnit?.adProviderType
                && provider.adSwitcher?.availableBAdInfo?.adUnit?.hybridType == 1) {
                RewardNativeActivity.start(topPage)
            } else {
                provider.adSwitcher?.showVideo(topPage)
            }
        }
    }

    override fun loadIfNeeded(): Boolean {
        if (!isEnabled()) return false

        // 上次判断不可用，则尝试重新加载
        if (loadState != true) {
            checkLoadState()
        }

        return loadState ?: false
    }

    /**
     * 检查广告加载状态
     */
    private fun checkLoadState() {
        if (!isEnabled()) {
            loadState = false
        } else if (!provider.isAdLoaded()) {
            // Unlike prepareAd, this starts a load without checking whether the switcher is
            // already loading or showing.
            loadState = false
            // 尝试加载
            provider.loadRewardVideo(false)
        } else {
            loadState = true
        }
    }

    override fun createProvider(): RewardVideoProvider {
        return RewardVideoProvider().apply {
            adSwitcher = RewardVideoSwitcher()
        }
    }

    override val logSubTag: String get() = "激励"

    override fun isEnabled(): Boolean {
        // Both gates log an error and report disabled; the placement check runs before the
        // ad-removal check.
        if (!AdManager.shouldLoadAd(provider.getPlacementId())) {
            logE("不满足广告加载条件")
            return false
        }
        if (MemberPao.isAdRemoved()) {
            logE("vip订阅去广告，不展示广告")
            return false
        }
        return true
    }
}
