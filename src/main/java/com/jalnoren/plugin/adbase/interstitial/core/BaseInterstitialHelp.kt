/*
 * Adds interstitial rules on top of the base helper: ads are disabled for members who removed ads,
 * and each show path first needs a loaded ad and a passing provider checkShowConfig before the
 * show is posted to the main thread. The provider's renderView links the two classes. A click on
 * the plain render view sets its finished flag, which onResume consumes to finish the activity.
 * close reads the Admob native view's layout before closing. A page listener reaches the provider
 * only through show, and it is held weakly.
 */
package com.jalnoren.plugin.adbase.interstitial.core

import android.app.Activity
import android.view.View
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugin.adbase.interstitial.activity.InterstitialNativeActivity
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialAdmobNativeRenderView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialRenderView
import com.jalnoren.world.business.base.module.member.MemberPao
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager
import com.ralbetec.jalnoren.base.BBHelper
import java.lang.ref.WeakReference

/**
 * 插屏广告辅助基类
 */
abstract class BaseInterstitialHelp<Provider : BaseInterstitialProvider> :
    BaseHelper<BInterstitial, Provider>() {

    /**
     * 是否在展示间隔时间里
     */
    fun isInShowInterval(): Boolean {
        //优先获取广告配置，配置不存在直接返回
        val placementId = provider.adType
        // A placement without config is never treated as inside the interval.
        val config = AdManager.getPlacementConfig(placementId) ?: return false
        return AdShowIntervalManager.getInstance().isPlacementInShowInterval(
            BBHelper.getAppContext(), placementId.toString(), config.showIntervalLimit.toLong()
        )
    }

    /**
     * 异步显示广告
     */
    fun showAdAsync() {
        //广告没有加载，触发广告加载
        if (isLoaded().not()) {
            // isLoaded above has already started a load unless one was in progress.
            logE("调用展示失败，广告未加载")
            return
        }
        //配置校验不通过，此时不进行展示
        if (provider.checkShowConfig().not()) {
            logE("调用展示失败，配置校验失败")
            return
        }
        // Only the runnable is posted; it reads provider.ad when it runs on the main thread and
        // shows it with a null activity, doing nothing if there is no ad.
        KidsThreadUtil.runOnMainThread(InterstitialRunnable(this))
    }

    private fun InterstitialRunnable(help: BaseInterstitialHelp<Provider>) = Runnable {
        val provider = help.provider
        val ad = provider.ad as? BInterstitial?
        ad?.show(null)
    }

    fun show(activity: Activity?, listener: InterstitialPageListener) {
        val provider = this.provider
        // The listener is held weakly, so the caller must keep its own reference or provider
        // callbacks stop reaching it.
        provider.listenerRef = WeakReference<InterstitialPageListener>(listener)
        val ad = provider.ad as? BInterstitial?
        ad?.show(activity)
    }

    /**
     * Repeats showAdAsync's checks and, like it, posts a show with a null activity to the main
     * thread.
     */
    fun onOrientationChange() {
        //广告未加载时，自行触发广告加载
        if (isLoaded().not()) {
            logE("重定向显示失败，未加载")
            return
        }
        val provider = this.provider
        if (provider.checkShowConfig().not()) {
            logE("重定向显示失败，配置校验失败")
            return
        }
        KidsThreadUtil.runOnMainThread(RedirectRunnable(this))
    }

    private fun RedirectRunnable(
        help: BaseInterstitialHelp<Provider>,
    ) = Runnable {
        val provider = help.provider
        ((provider.ad) as BInterstitial?)?.show(null)
    }

    final override fun onPause(activity: Activity?) {
        super.onPause(activity)
        val provider = provider
        if (provider.renderView is InterstitialRenderView) {
            val view = provider.renderView!! as InterstitialRenderView
        }
    }

    final override fun onResume(activity: Activity?) {
        super.onResume(activity)
        val provider = provider
        if (provider.renderView is InterstitialRenderView) {
            val view: InterstitialRenderView =
                provider.renderView!! as InterstitialRenderView
            // finished is set by the provider's onClick for this view type; clearing it here means
            // only the first resume after a click finishes the activity.
            if (view.finished) {
                view.finished = false
                activity?.finish()
            }
        }
    }

    final override fun isEnabled(): Boolean {
        // The placement check runs first, then the member ad-removal check; both must pass.
        if (super.isEnabled().not()) {
            return false
        }
        //会员订阅用户，无需进行广告展示
        if (MemberPao.isAdRemoved() == true) {
            logE("VIP订阅去广告，不展示广告")
            return false
        }
        return true
    }

    /**
     * 关闭页面
     * @param activity 插屏原生页面，利用该 Activity 进行关闭
     * @param checkRenderView 是否校验 Admob 自渲染 View 的展示状态
     */
    fun closeAd(activity: InterstitialNativeActivity, checkRenderView: Boolean) = close(activity, checkRenderView)

    fun close(activity: InterstitialNativeActivity, checkRenderView: Boolean): Boolean {
        val provider = provider
        //自渲染广告
        if (checkRenderView && provider.renderView is InterstitialAdmobNativeRenderView) {
            val binding = (provider.renderView as InterstitialAdmobNativeRenderView)
                .binding
            //广告内容已展示而点击按钮未展示时，不进行关闭
            if (binding.contentLayout.visibility == View.VISIBLE && binding.clickButton.visibility != View.VISIBLE) {
                return false
            }
            (provider.ad as? BInterstitial?)?.close(activity)
        } else {
            (provider.ad as? BInterstitial?)?.close(activity)
        }
        return true
    }

}
