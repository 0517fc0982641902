/*
 * Forwards ad calls from app code to an ad plugin found at runtime. Each method looks up the
 * provider registered at the route path through ARouterManager, casts it to the banner,
 * interstitial or rewarded-video interface the call needs, and passes the arguments on. Nothing is
 * cached, so every call repeats the lookup. When no provider is found, void calls do nothing and
 * Boolean queries return false, so callers run unchanged without the plugin.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import app.router.ARouterManager
import com.jalnoren.plugins.interfaces.IADSendDataCallback
import com.jalnoren.plugins.interfaces.IAdBase
import com.jalnoren.plugins.interfaces.IAdSDKBanner
import com.jalnoren.plugins.interfaces.IAdSDKInterstitial
import com.jalnoren.plugins.interfaces.IAdSDKRewordVideo

class AdBasePao : BasePao() {

    companion object {

        /**
         * Any exception from the lookup, including a ClassCastException when the provider is not
         * an IAdBase, is printed and turned into a null result.
         */
        fun getPlugin(): IAdBase? {
            var iAdBase: IAdBase? = null
            try {
                iAdBase = ARouterManager.getInstance()
                    .getProvider("/Plugin_Ad_Base/AdBaseManager") as IAdBase?
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return iAdBase
        }

        fun sendDataWhenExit(callback: IADSendDataCallback?) {
            // Without a plugin the callback is still finished at once, so a caller waiting on it
            // before exiting is not left hanging. When the plugin is present, the provider is
            // looked up a second time.
            if (getPlugin() == null) {
                callback?.onFinish()
                return
            }
            getPlugin()?.sendDataWhenExit(callback)
        }


        /**
         * 激励视频可观看状态-可点击播放
         */
        fun isRewordVideoStateOpen()= (getPlugin() as IAdSDKRewordVideo?)?.isRewordVideoStateOpen() ?: false


        /**
         * 激励视频可观看状态-不可点击播放
         */
        fun isCanLoadReward()=(getPlugin() as IAdSDKRewordVideo?)?.isCanLoadReward() ?: false


        /**
         * 显示激励视频
         */
        @JvmStatic
        fun showRewordVideo() {
            // The no-argument form passes false for both the auto-load and tip flags.
            showRewordVideo(mAutoLoad = false, mShowTips = false)
        }


        /**
         * 显示激励视频
         */
        @JvmStatic
        fun showRewordVideo(mAutoLoad:Boolean,mShowTips:Boolean) {
            (getPlugin() as IAdSDKRewordVideo?)?.showRewordVideo(mAutoLoad, mShowTips)
        }


        /**
         * 视频的暂停
         */
        @JvmStatic
        fun rewardOnPause(activity: Activity) {
            (getPlugin() as IAdSDKRewordVideo?)?.rewardOnPause(activity)
        }


        /**
         * 视频的恢复
         */
        @JvmStatic
        fun rewardOnResume(activity: Activity) {
            (getPlugin() as IAdSDKRewordVideo?)?.rewardOnResume(activity)
        }


        /**
         * 广告拉取请求
         */
        @JvmStatic
        @Suppress("unused")
        fun requestAdConfig() {
            getPlugin()?.requestAdConfig()
        }


        /**
         * 应用进入前台
         */
        @JvmStatic
        @Suppress("unused")
        fun onAppForeground() {
            getPlugin()?.onAppForeground()
        }


        /**
         * Counterpart to onAppForeground: both reach the plugin only when it is present and are
         * otherwise ignored.
         */
        @JvmStatic
        @Suppress("unused")
        fun onAppBackground() {
            getPlugin()?.onAppBackground()
        }


        /**
         * 横幅广告是否正在显示
         */
        fun checkBanner()=(getPlugin() as IAdSDKBanner?)?.checkBanner() ?: false


        /**
         * 横幅广告是否正在显示
         */
        @JvmStatic
        fun hasBanner(position: String?)= (getPlugin() as IAdSDKBanner?)?.hasBanner(position) ?: false


        /**
         * 横幅广告—隐藏
         */
        fun hideBanner(position: String?) {
            (getPlugin() as IAdSDKBanner?)?.hideBanner(position)
        }


        /**
         * 是否可以加载横幅广告
         */
        fun isCanLoadBanner(count: Int)=(getPlugin() as IAdSDKBanner?)?.isCanLoadBanner(count) ?: false


        /**
         * 移除所有横幅广告—
         */
        fun removeAllBanner() {
            (getPlugin() as IAdSDKBanner?)?.removeAllBanner()
        }


        /**
         * 移除横幅广告—
         */
        fun removeBanner(position: String?) {
            (getPlugin() as IAdSDKBanner?)?.removeBanner(position)
        }


        /**
         * 横幅广告—展示
         */
        fun showBanner(position: String?) {
            (getPlugin() as IAdSDKBanner?)?.showBanner(position)
        }


        /**
         * A null provider passes the nullable cast and the call is skipped. A non-null provider
         * must implement IAdSDKInterstitial, because this cast sits outside getPlugin's try block.
         */
        fun loadInterstitial() {
            (getPlugin() as IAdSDKInterstitial?)?.loadInterstitial()
        }


        /**
         * Returns false when no plugin exists, the same as a plugin reporting no loaded ad, so
         * callers cannot tell the two apart.
         */
        fun isInterstitialLoaded() = (getPlugin() as IAdSDKInterstitial?)?.isInterstitialLoaded() ?: false


        fun showInterstitial() {
            (getPlugin() as IAdSDKInterstitial?)?.showInterstitial()
        }


        fun isInterstitialCanShow() = (getPlugin() as IAdSDKInterstitial?)?.isInterstitialCanShow() ?: false


        /**
         * The from string is passed unchanged to the plugin's initialisation.
         */
        @JvmStatic
        fun initAdSdk(from: String) {
            getPlugin()?.initAdSdk(from)
        }


        @Suppress("unused")
        fun appStatEntryAdInterstitialLimit() {
            getPlugin()?.appStatEntryAdInterstitialLimit()
        }


        @Suppress("unused")
        fun appStatEntryAdInterstitialVip() {
            getPlugin()?.appStatEntryAdInterstitialVip()
        }


        /**
         * Like the other rewarded-video queries, this reports false when the plugin is absent.
         */
        @Suppress("unused")
        fun isRewordVideoLoadedCache() = (getPlugin() as IAdSDKRewordVideo?)?.isRewordVideoLoadedCache() ?: false


        @Suppress("unused")
        fun isRewordVideoLoaded() = (getPlugin() as IAdSDKRewordVideo?)?.isRewordVideoLoaded() ?: false


        @Suppress("unused")
        fun sendOnBackground(){
            getPlugin()?.sendOnBackground()
        }


        /**
         * Pairs with sendOnBackground, and neither method checks the order of calls.
         */
        @Suppress("unused")
        fun sendOnForeground(){
            getPlugin()?.sendOnForeground()
        }

    }

}
