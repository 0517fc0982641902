/*
 * Implements the ad SDK's click and interaction callback, mapping SDK requests onto app features.
 * It supplies the notch height and runs parent verification, translating the outcome into the SDK
 * dialog callback. Deep links go to the web view protocol handler, and in-app H5 pages open in
 * InAppH5Activity. The applet, common web view and download hooks only log or do nothing. Every
 * compliance switch reports false.
 */
package com.jalnoren.plugin.adbase

import android.content.Intent
import com.jalnoren.plugin.adbase.h5.InAppH5Activity
import com.jalnoren.plugin.adbase.h5.InAppH5Param
import com.jalnoren.world.business.base.module.verify.VerifyCallBack
import com.jalnoren.world.business.base.module.verify.VerifyPao
import com.jalnoren.world.business.base.module.webview.WebViewPao
import com.jalnoren.world.component.util.base.ui.NotchScreenUtil
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean
import com.ralbetec.jalnoren.base.BBHelper
import java.lang.ref.WeakReference

/**
 * 描述：初始化广告 SDK 使用的回调相关对象
 *
 */
class AdManagerApiClickCallback : AdConfig.IApiClickCallBack {
    /**
     * No media bean is supplied for any type.
     */
    override fun getAdMediaBean(type: Int): AdMediaBean? {
        return null
    }

    /**
     * 增益-获取刘海高度
     */
    override fun getNotchScreenHeight(): Int {
        // The height is measured with the application context.
        return NotchScreenUtil.getNotchHeight(BBHelper.getAppContext())
    }

    /**
     * 增益-展示家长验证弹窗
     *
     * @param placementId 广告位Id
     * @param adType      广告类型
     * @param back        验证结果
     */
    override fun showParentCheck(
        placementId: Int,
        adType: Int,
        back: AdConfig.IDialogCallBack?
    ) {
        // 展示验证弹窗
        VerifyPao.showVerifyForScene(4,
            object : VerifyCallBack {
                // Any successful verification, whatever its type, confirms with false.
                override fun onSuccess(type: Int) {
                    back?.onConfirm(false)
                }

                // A failed verification cancels. With a null back neither outcome is reported.
                override fun onFail() {
                    back?.onCancel()
                }
            })
    }

    /**
     * 增益-跳转到app内页面，或app内跳转
     *
     * @param bean DeepLink bean
     * @param back 回调
     */
    override fun toAppBusiness(
        bean: AdConfig.DeepLinkBean?,
        back: AdConfig.IDeepLinkBack?
    ) {
        val weakRef: WeakReference<AdConfig.IDeepLinkBack> = WeakReference(back)
        // The link is handled only when both bean and deepLink are non-null. The back callback is
        // not invoked here.
        bean?.deepLink?.let { WebViewPao.handleProtocol(it) }
    }

    /**
     * 增益-跳转微信小程序-容器应用
     *
     * @param info 跳转微信小程序需要的信息
     * @param back 回调结果
     */
    override fun toApplet(
        info: OwnCallbackInfo?,
        back: AdConfig.IToAppletCallBack?
    ) {
        // This only logs, and back is never called.
        AdManager.logD("toApplet")
    }

    /**
     * 增益-展示跳转第三方浏览器弹窗
     *
     * @param placementId 广告位Id
     * @param adType      广告类型
     * @param title       标题
     * @param back        验证结果
     */
    override fun showOwnOpenDownloadPrompt(
        placementId: Int,
        adType: Int,
        webOrBrowser: Int,
        title: String?,
        back: AdConfig.IDialogCallBack?
    ) {

    }

    /**
     * 增益-跳转webview
     *
     * @param info
     */
    override fun toWebView(info: OwnCallbackInfo?) {
        // A null info opens nothing.
        if (null == info) return
        // A missing title or url is passed on as an empty string.
        val title = info.title ?: ""
        val url = info.url ?: ""
        val param = InAppH5Param(title, url, info.isLandscape, info.isShowTitle)
        val intent: Intent = Intent(BBHelper.getAppContext(), InAppH5Activity::class.java)
        // Starting an activity from the application context, outside any Activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The receiving activity must read the parameter under this same extra key.
        intent.putExtra("InAppH5Param_Key", param)
        BBHelper.getAppContext().startActivity(intent)
    }

    /**
     * 增益-跳转acwebview
     *
     * @param info
     */
    override fun toCommonWebView(info: OwnCallbackInfo?) {
        // This only logs, and no page opens.
        AdManager.logD("toCommonWebView")
    }

    /**
     * 增益-展示下载弹窗
     *
     * @param placementId 广告位Id
     */
    override fun showDownloadDialog(placementId: Int) {

    }

    /**
     * 增益-关闭下载弹窗
     *
     * @param placementId 广告位Id
     */
    override fun closeDownloadDialog(placementId: Int) {

    }

    /**
     * 增益-是否开启合规开关
     *
     * @return true 开启 false 关闭
     */
    override fun isComplianceSwitch(): Boolean {
        // Every compliance switch here is a fixed false.
        return false
    }

    override fun isOpenMarketComplianceSwitch(): Boolean {
        return false
    }

    override fun isOpenOtherAppComplianceSwitch(): Boolean {
        return false
    }

}
