/*
 * Routes ad-click actions from the SDK into app screens. Deep-link actions store the SDK's
 * back-callback in AdManager2, which notifies it on web-page lifecycle events, and then open the
 * link through WebViewManager. Web-view actions start InAppH5Activity or the shared browser. The
 * parent-check action shows a verification and reports its outcome to the SDK's dialog callback.
 * The market, applet and download-dialog hooks only log or do nothing, and getAdMediaBean returns
 * null.
 */
package com.jalnoren.plugin.adbase

import android.content.Intent
import com.jalnoren.managers.WebViewManager
import com.jalnoren.plugin.adbase.h5.InAppH5Activity
import com.jalnoren.plugin.adbase.h5.InAppH5Param
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean
import java.lang.ref.WeakReference

/**
 * 类描述：广告操作回调
 */
class ApiClickCallback : AdConfig.IApiClickCallBack {

    override fun toAppBusiness(
        deepLinkBean: AdConfig.DeepLinkBean?, deepLinkBackCallBack: AdConfig.IDeepLinkBack?
    ) {
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "toAppBusiness = $deepLinkBean")
        // A null callback leaves any earlier stored callback in place.
        if (deepLinkBackCallBack != null) {
            AdManager2.setDeepLinkCallBack(WeakReference(deepLinkBackCallBack))
        }
        // When the bean is null, a null deep link is passed on.
        WebViewManager.get().openWebViewProtocol(deepLinkBean?.deepLink)
    }

    override fun toMarket(
        platform: Int,
        provider: Int,
        appId: String?,
        downloadUrl: String?,
        extraStr: String?,
        callBack: AdConfig.IToMarketCallBack?
    ) {
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "toMarket")
    }

    override fun toApplet(
        platform: Int,
        provider: Int,
        appType: Int,
        originalId: String?,
        appPath: String?,
        callBack: AdConfig.IToAppletCallBack?
    ) {
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "toApplet")
    }


    override fun toWebView(
        platform: Int,
        provider: Int,
        title: String?,
        url: String?,
        isNative: Boolean,
        isShowTitle: Boolean,
        id: String?
    ) {
        KidsLogUtil.d(
            KidsLogTag.KIS_AD_LOG,
            "toWebView %s url = %s, isShowTitle = %s",
            title,
            url,
            isShowTitle
        )
        // Null title or url become empty strings so the param always holds non-null text.
        val param = InAppH5Param(title ?: "", url ?: "", isNative, isShowTitle)
        val intent = Intent(BBModuleManager.getContext(), InAppH5Activity::class.java)
        // The module context is not an Activity, so starting an activity from it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) //必须有，不然不跳转
        intent.putExtra("InAppH5Param_Key", param)
        BBModuleManager.getContext().startActivity(intent)
    }

    override fun toCommonWebView(
        type: String?,
        provider: AdProviderType?,
        itemId: String?,
        title: String?,
        url: String?,
        isVertical: Boolean,
        isNative: Boolean
    ) {
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "toCommonWebView %s url = %s", provider?.name, url)
        WebViewManager.get().openPbcBrowser(url, title, isVertical, isNative)
    }

    override fun showParentCheck(
        parentCheckType: Int,
        submitCount: Int,
        dialogCallBack: AdConfig.IDialogCallBack?
    ) {
        // The request code 8101 given here is the one onDialogResult checks, and isVideoContinue
        // is always false on this path.
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "showParentCheck")
        //弹出家长验证，验证结果回调给广告SDK
        VerifyPao.showVerify(1, 8101) { requestCode, resultCode, data ->
            onDialogResult(dialogCallBack, false, requestCode, resultCode, data)
        }
    }

    override fun closeDownloadDialog(platform: Int) {

    }

    override fun showDownloadDialog(platform: Int) {

    }

    override fun getAdMediaBean(platform: Int): AdMediaBean? = null


    private fun onDialogResult(
        backCallBack: AdConfig.IDialogCallBack?,
        isVideoContinue: Boolean,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only request 8101 with result 1 confirms; for example, request 8101 with result 0, or
        // any other request code, cancels.
        if (requestCode == 8101 && resultCode == 1) {
            //验证通过
            backCallBack?.onConfirm(isVideoContinue)
        } else {
            backCallBack?.onCancel()
        }
    }

}
