/*
 * Shows an in-app H5 (web page) ad as a native ad view. It checks the ad content type, reads link,
 * title and display flags from the ad's JSON config, and has the H5 layout load the page. The
 * layout is created lazily on a mutable context wrapper. Each showNative call points that wrapper
 * at the current activity, falling back to the application context, so views created later use an
 * activity context. Rendering problems go to the listener as error 50004, and destroyNative
 * returns the web view to the shared provider.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.content.MutableContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.h5.InAppH5Layout
import com.jalnoren.plugin.adbase.h5.InAppH5Param
import com.jalnoren.plugin.adbase.h5.WebViewProvider
import com.jalnoren.plugin.adbase.utils.isOwnPicTypeFour
import com.jalnoren.utils.ActivityManager
import com.jalnoren.utils.log.KidsLogUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement

import org.json.JSONObject

internal class InAppH5NativeView : BaseNativeView(), AdLog {

    /**
     * Starts on the application context so the layout can be built before any activity is known;
     * showNative rebases it.
     */
    private val contextWrapper = MutableContextWrapper(BBModuleManager.getContext())

    /**
     * Built on first access, so the wrapper already holds whatever base context was set by then.
     */
    private val h5Layout by lazy { InAppH5Layout(contextWrapper) }

    private fun reportFailure(nativeViewCallback: IBaseNativeViewListener?, reason: String?) {
        nativeViewCallback?.onAdRenderFail(
            50004,
            CoreErrorCode.getErrorMessage(50004, reason)
        )
    }

    override fun showNative(
        n: AdParam.Native?,
        adNative: AdNativeBean?,
        group: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        contextWrapper.baseContext =
            ActivityManager.getDefault().curAct ?: BBModuleManager.getContext()
        // Set before the base render so that a close inside the H5 page is forwarded as an ad
        // close.
        h5Layout.onCloseListener = { nativeViewCallback?.onAdClose() }
        super.showNative(n, adNative, group, nativeViewCallback)
        if (n?.isAutoClose == true) {
            (group?.parent as? LinearLayout)?.setOnClickListener(null)
        }
        // Missing content returns quietly without reporting a render failure, unlike the type
        // check below.
        val adNativeContentBean = adNative?.content ?: return
        // 判断是否是InAppH5类型
        if (!adNativeContentBean.isOwnPicTypeFour()) {
            reportFailure(nativeViewCallback, "非inAppH5类型")
            return
        }
        // If the object is not AdOwnData, nothing is loaded and no failure is reported.
        val adUnit = adNativeContentBean.`object`
        // object 转换为 AdOwnData
        (adUnit as? AdPlacement.AdUnit.AdOwnData)?.let { ownData ->
            try {
                // Malformed adConfig makes the JSONObject constructor throw, which the catch turns
                // into a 50004 failure with the parse message.
                val jsonAdConfig = JSONObject(ownData.adConfig)
                val h5Link = jsonAdConfig.optString("link")
                val title = jsonAdConfig.optString("title")
                // 是否展示标题
                val isShowTitle = jsonAdConfig.optInt("isShowTitle") == 1
                val isLandscape = jsonAdConfig.optInt("isLandscape") == 1
                h5Layout.setOpenParam(InAppH5Param(title, h5Link, isLandscape, isShowTitle))
                h5Layout.loadIfOnline()
            } catch (e: Exception) {
                KidsLogUtil.printStackTrace(e)
                reportFailure(nativeViewCallback, e.message ?: "数据解析失败")
            }
        }
    }

    override fun getClickViewList(): List<View> =
        // 点击热区
        mutableListOf(View(BBModuleManager.getContext()))
    override fun getCloseViewList(): List<View> =
        // 关闭按钮
        mutableListOf(h5Layout.binding.ivPageClose)
    override fun getLayout(): ViewGroup = h5Layout
    override fun getLogoRes(): Int = R.drawable.adbase_native_ad_tag
    override fun getLogoView(): ImageView = h5Layout.binding.ivTag

    override fun destroyNative() {
        super.destroyNative()
        // Runs after the base teardown so the shared provider takes the web view back last.
        WebViewProvider.instance.release(h5Layout.baseWebView)
    }

    override fun subTag(): String {
        return "InAppH5"
    }

}
