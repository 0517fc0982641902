/*
 * Shows an in-app web page as a reward ad on top of the shared own-ad layout, and adds a web
 * layout to the media area when the root view is created. showNative first runs the parent setup,
 * which starts the countdown. It then parses the own bean's JSON config to load its link and to
 * decide whether the title bar shows. Whether the title is hidden is kept in toSNoShow, which
 * later decides whether a finished countdown goes on to the countdown controller. pause and resume
 * first let the parent handle the countdown, then forward to the web layout.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.own

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.gson.reflect.TypeToken
import com.jalnoren.plugin.adbase.widget.RewardOwnInAppH5Layout
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.self.internal.bean.OwnBean
import com.ralbetec.jalnoren.base.BBHelper

/**
 * @Description: Ad_Reward_Own_view H5广告
 */
class RewardNativeOwnH5RenderView : RewardNativeOwnRenderView() {

    // 不显示标题时为 true
    private var toSNoShow = false

    /**
     * Values above 1000 are read as milliseconds and cut to whole seconds, e.g. 15000 gives 15 and
     * 1500 gives 1. Values from 1 to 1000 are used unchanged as seconds, so 1000 stays 1000. Zero
     * or a negative value gives 30.
     */
    override fun getCountDownSeconds(contentBean: AdNativeContentBean): Int {
        return when {
            contentBean.inAppH5ShowTime > 1000 -> {
                contentBean.inAppH5ShowTime / 1000
            }
            contentBean.inAppH5ShowTime > 0 -> {
                contentBean.inAppH5ShowTime
            }
            else -> 30
        }
    }

    override fun onCountDownFinished() {
        // 不显示标题时才交给倒计时控制器处理
        if (toSNoShow) {
            countDownController.onCountDownFinished()
        }
    }

    override val logSubTag: String get() {
        return "直客激励-InAppH5"
    }

    /**
     * The layout is created together with this view, before any root view exists; onRootViewCreate
     * only attaches it to the media area.
     */
    private val h5Layout: RewardOwnInAppH5Layout =
        RewardOwnInAppH5Layout(BBHelper.getAppContext(), null)

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        // The back button calls onAdCloseClicked directly, apart from the close button that the
        // parent routes to the countdown controller.
        binding.ivBack.setOnClickListener { onAdCloseClicked() }
        binding.adMedia.addView(
            h5Layout,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun pause() {
        super.pause()
        h5Layout.onPause()
    }

    override fun resume() {
        super.resume()
        h5Layout.onResume()
    }

    override fun showNative(nativeParam: AdParam.Native, nativeAdBean: AdNativeBean?, layout: ViewGroup, adNativeViewListener: IBaseNativeViewListener) {
        super.showNative(nativeParam, nativeAdBean, layout, adNativeViewListener)

        // A null bean, content or ownBean stops here after the parent has already started the
        // countdown, so nothing is loaded and the title bar is left as it was.
        val ownBean = nativeAdBean?.content?.ownBean
        if (ownBean == null) {
            this.logD("ownBeanObject 为空，不展示inAppH5")
            return
        }

        // An ownBean of any other type is skipped without a log line.
        if (ownBean is OwnBean) {
            try {
                val type = object : TypeToken<AdOwnOpenWeb>() {}.type
                // adConfig holds JSON for AdOwnOpenWeb. A parse failure, or a null result used
                // below, throws into the catch, which skips the URL load and the title settings.
                val adOwnBean = JsonUtil.fromJson<AdOwnOpenWeb>(ownBean.adConfig, type)
                this.logD("ownBeanObject is " + ownBean.adConfig)
                h5Layout.loadUrl(adOwnBean.link)
                this.logD("isShowTitle is " + adOwnBean.isShowTitle)
                if (adOwnBean.isShowTitle != 0) {
                    this.logD("显示标题")
                } else {
                    this.logD("不显示标题")
                }
                binding.rlTitleBar.visibility =
                    if (adOwnBean.isShowTitle != 0) View.VISIBLE else View.GONE
                // Stays false unless the config parsed and isShowTitle is exactly 0; any nonzero
                // value, e.g. 2, counts as showing the title.
                toSNoShow = adOwnBean.isShowTitle == 0
                binding.tvTitle.text = adOwnBean.title
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
