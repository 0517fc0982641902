/*
 * Renders an in-app web page as an interstitial ad. showNative points a swappable context at the
 * current activity and reads the page title, link and orientation flags from the ad's JSON config.
 * It hands them to a lazily built InAppH5Layout, which loads only when the network is up. That
 * same layout is the ad view, supplies the close and logo views, and has its web view released in
 * destroyNative. Render failures reach the listener as code 50004.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.content.MutableContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.business.ad.R
import com.jalnoren.plugin.adbase.h5.InAppH5Layout
import com.jalnoren.plugin.adbase.h5.InAppH5Param
import com.jalnoren.plugin.adbase.h5.WebViewProvider
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.base.BBHelper
import org.json.JSONObject

internal class InterstitialOwnInAppH5RenderView : BaseNativeView(), ILogAD {

    /**
     * The base context is swapped in showNative, so the layout built on this wrapper sees the
     * current activity when there is one and the application context otherwise.
     */
    private val contextWrapper = MutableContextWrapper(BBHelper.getAppContext())
    private val layoutLazy: Lazy<InAppH5Layout> = lazy { InAppH5Layout(contextWrapper) }
    private val inAppLayout get() = layoutLazy.value

    override fun showNative(
        adConfig: AdParam.Native?,
        adData: AdNativeBean?,
        container: ViewGroup?,
        listener: IBaseNativeViewListener?,
    ) {
        val activity = ActivityManager.getCurrentActivity()
        // Set before the first inAppLayout access below, so a layout created there is built while
        // the wrapper already points at the activity.
        contextWrapper.baseContext = activity ?: BBHelper.getAppContext()
        inAppLayout.onCloseListener = { listener?.onAdClose() }
        super.showNative(adConfig, adData, container, listener)
        // With auto close, any click listener on the container's parent is removed when that
        // parent is a LinearLayout; other parents are left alone.
        if (adConfig?.isAutoClose == true) {
            (container?.parent as? LinearLayout)?.setOnClickListener(null)
        }
        if (adData == null) return
        adData.content?.let { content ->
            when (content.ownPicType) {
                4 -> (content.`object`)?.let { obj ->
                    if (obj is AdPlacement.AdUnit.AdOwnData) {
                        try {
                            val params = JSONObject(obj.adConfig)
                            // optString and optInt give an empty string and 0 for missing keys, so
                            // an absent flag reads as false.
                            val link = params.optString("link")
                            val title = params.optString("title")
                            val isShowTitle = params.optInt("isShowTitle") == 1
                            val isLandscape = params.optInt("isLandscape") == 1
                            inAppLayout.setOpenParam(InAppH5Param(title, link, isLandscape, isShowTitle))
                            val layout = inAppLayout
                            // 无网络时只展示无网络提示
                            if (!KidsNetUtil.isConnected(true)) {
                                layout.binding.layError.setVisible(true)
                                return
                            }
                            layout.loadIfOnline()
                        } catch (e: Exception) {
                            // Malformed JSON throws inside this try and is reported both to the
                            // log and to the listener as 50004 with the exception message.
                            KidsLog.reportThrowable(e, false)
                            listener?.onAdRenderFail(
                                50004,
                                CoreErrorCode.getErrorMessage(
                                    50004,
                                    e.message ?: "数据解析失败"
                                )
                            )
                        }
                    }
                }

                else -> listener?.onAdRenderFail(
                    50004,
                    CoreErrorCode.getErrorMessage(
                        50004,
                        "非inAppH5类型"
                    )
                )
            }
        }
    }

    override fun destroyNative() {
        super.destroyNative()
        WebViewProvider.release(inAppLayout.baseWebView)
    }

    override val logSubTag: String get() = "InAppH5"

    override val logTag: KidsLogTag get() = KidsLogTag.AD

    override fun getLayout(): ViewGroup = inAppLayout

    /**
     * The click list holds a new detached View, so no on-screen view is handed over as the click
     * target.
     */
    override fun getClickViewList(): List<View> = listOf(View(BBHelper.getAppContext()))

    override fun getCloseViewList(): List<View> = listOf(inAppLayout.binding.ivPageClose)

    override fun getLogoRes(): Int = R.drawable.ad_native_ad_tag

    override fun getLogoView(): ImageView = inAppLayout.binding.ivTag
}
