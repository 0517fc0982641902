/*
 * Supplies the views of the adbase_native_interstitial_render_view layout to BaseNativeView
 * through getter overrides, looked up by id in rootView. showNative lets the base class render
 * first. Then, for an ad whose provider is not INMOBI and whose content has no video, it shows
 * iv_ad and loads the content's image list into it. A one-shot flag lets requestFinish defer
 * closing the activity until the next finishActivity call.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdImageLoader
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

class ImageInterstitialRenderView : BaseNativeView() {

    override fun getLayoutRes(): Int = R.layout.adbase_native_interstitial_render_view

    override fun getIconView(): ImageView? = rootView?.findViewById(R.id.ad_app_icon)

    /**
     * Unlike the nullable getters, this one and getCloseViewList assert that the lookup found a
     * view, so they throw when the id lookup yields null.
     */
    override fun getImageViewList(): MutableList<ImageView> =
        mutableListOf(rootView.findViewById<ImageView>(R.id.iv_ad)!!)

    override fun getTitleView(): TextView? = rootView?.findViewById(R.id.ad_headline)

    override fun getDescView(): TextView? = rootView?.findViewById(R.id.ad_body)

    override fun getVideoLayout(): ViewGroup? = rootView?.findViewById(R.id.ad_media)

    override fun getLogoView(): ImageView? = null

    override fun getSourceView(): TextView? = rootView?.findViewById(R.id.ad_advertiser)

    override fun getCreativeView(): View? = rootView.findViewById(R.id.ad_call_to_action)

    override fun getCloseViewList(): MutableList<View> =
        mutableListOf(rootView?.findViewById<View>(R.id.iv_close)!!)

    override fun showNative(param: AdParam.Native?, adNativeBean: AdNativeBean, group: ViewGroup?, listener: IBaseNativeViewListener?) {
        super.showNative(param, adNativeBean, group, listener)
        val content = adNativeBean.content
        // INMOBI ads, missing content and video content all skip this step and leave iv_ad
        // untouched. Only non-video content from another provider makes the image visible and
        // starts the load.
        if (adNativeBean.adProviderType != AdProviderType.INMOBI && content != null && !content!!.isHasVideo) {
            rootView?.findViewById<ImageView>(R.id.iv_ad)?.let {
                it.visibility = View.VISIBLE
                AdImageLoader.loadWithDefaultPlaceholder(it, content!!.imgList, listener)
            }
        }
    }

    override fun onRootViewCreate(root: ViewGroup?) {
        super.onRootViewCreate(root)
    }

    private var waitFinish = false

    // 标记下次调用 finishActivity 时关闭页面
    fun requestFinish() {
        waitFinish = true
    }

    fun finishActivity(activity: Activity?) {
        // The flag is cleared before finishing, so each requestFinish allows at most one finish.
        // Repeated calls without a new request do nothing.
        if (waitFinish) {
            waitFinish = false
            activity?.finish()
        }
    }

    fun onActivityClosed(activity: Activity?) {}
}
