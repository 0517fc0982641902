package com.jalnoren.plugin.adbase.interstitial.render

import android.view.ViewGroup
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * Renders an own (house) interstitial with the views of InterstitialRenderView; unlike that view,
 * a click leaves the page open (the provider passes the click on after its delay).
 */
internal class OwnInterstitialRenderView : BaseNativeView() {

    private val view = InterstitialRenderView()

    override fun showNative(param: AdParam.Native?, ad: AdNativeBean?, parent: ViewGroup?, listener: IBaseNativeViewListener?) {
        view.showNative(param, ad, parent, listener)
        this.param = param
        adNativeBean = ad
        baseNativeViewListener = listener
        rootView = view.rootView
    }

    override fun getLayout() = view.layout
    override fun getClickViewList() = view.clickViewList
    override fun getCloseViewList() = view.closeViewList
    override fun getLogoRes() = view.logoRes
    override fun getLogoView() = view.logoView
    override fun getMediaInterface() = view.mediaInterface
    override fun getReplayView() = view.replayView
    override fun getVideoLayout() = view.videoLayout

    override fun destroyNative() {
        view.destroyNative()
        super.destroyNative()
    }
}
