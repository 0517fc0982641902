/*
 * Loads self-operated native ads from the JSON carried in the request parameter, picks one ad,
 * turns its materials into AdNativeBean objects and hands rendering to SOMNativeViewRender. On a
 * worker thread, load parses the AdUnit and filters the ads by the OwnAdLimitManager exposure and
 * click checks, by VIP state and by installed apps. It then chooses the highest bidding price,
 * breaking ties by weight, and builds beans through getAdNativeBean, setMaterial and
 * setAdNativeBean before posting onNativeLoadReady to the UI thread. Video and audio materials
 * that are not yet on disk start downloads, and isLoaded reports ready only once those files
 * exist. For in-app H5 content, WebViews are created, optionally preloaded and tracked in
 * webViewList, so releaseWebResource can destroy them on close or destroy. The shared state in
 * mAdOwnData, mAdOwnMaterialConfigList and mShouldStatisticsShow is written during load, read by
 * isLoaded, prepare and the WebView setup, and cleared by destroyAd.
 */
package com.ralbetec.jalnoren.ad.self.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.http.SslError
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.webkit.WebViewCompat
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil
import com.ralbetec.jalnoren.ad.apibase.util.VideoCodecChecker
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil
import com.ralbetec.jalnoren.ad.apibase.util.download.OkDownloadUtil
import com.ralbetec.jalnoren.ad.core.AdParam.Base
import com.ralbetec.jalnoren.ad.core.AdParam.Native
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IAdListener.NativeListener
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.core.R
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit.AdOwnData
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.VipDataCheckProcess
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.self.helper.render.SOMNativeViewRender
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnDownloadApp
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfig
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfigList
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.self.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.self.internal.bean.SelfMediaRecommendConfig
import com.ralbetec.jalnoren.ad.self.internal.util.SOMUtil
import com.ralbetec.jalnoren.ad.self.view.SOMAdBaseNativeView
import com.ralbetec.jalnoren.ad.self.view.SOMAppletSplashRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMBannerRenderNativeView
import com.ralbetec.jalnoren.ad.self.view.SOMInterstitialRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMMvVideoRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMRewardVideoRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMSideRecommendRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMSplashRenderNativeView
import com.ralbetec.jalnoren.ad.self.view.skip.SOMInterstitialSkipView
import com.ralbetec.jalnoren.ad.self.view.skip.SOMRewardVideoSkipView
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import java.lang.ref.WeakReference
import java.net.URI
import kotlin.jvm.JvmStatic
import kotlin.math.max
import unnamed.HashCombiner

/**
 * Adds the self-operated ad flow on top of BaseNativeHelper, overriding its load, show, prepare
 * and lifecycle hooks and reading inherited fields such as placementId, mParam, mContext and
 * listener.
 */
class SOMNativeHelper(context: Context) : BaseNativeHelper(context) {
    /**
     * Volatile so that a write from setExternalDialogShowing is seen by resume on any thread;
     * while it is true, resume returns without restarting video or audio.
     */
    @Volatile
    private var mIsExternalDialogShowing = false

    /**
     * Set to true once the user picks continue in the SSL error dialog.
     */
    private var mHandlerProceed = false
    /**
     * Set to true at the end of a successful load and passed to the renderer in prepare, which
     * then clears it, so only the first prepare after each load receives true; releaseWebView also
     * does nothing while it is false.
     */
    private var mShouldStatisticsShow = false
    /**
     * The ad chosen by the last load; isLoaded, isLoadedSuper and handleWebViewSetup read its
     * materialType and invokeTypeCode, and destroyAd clears it.
     */
    private var mAdOwnData: AdOwnData? = null
    /**
     * WebViews created by setupWebViewForAd, kept so that releaseWebResource can clear and destroy
     * them together.
     */
    private var webViewList: MutableList<WebView>? = null

    /**
     * Material list of the selected ad, written on the worker thread in getAdNativeBean and read
     * by isLoaded to check that every video or audio file has been downloaded.
     */
    @Volatile
    private var mAdOwnMaterialConfigList: MutableList<AdOwnMaterialConfig>? = null
    /**
     * The same map instance is passed to every SOMNativeViewRender built in prepare, so all
     * renderers of this helper share its entries; keys are weak references to the containers.
     */
    private val mViewBeanMap: MutableMap<WeakReference<ViewGroup>, AdNativeBean> = mutableMapOf()
    /**
     * Creates the list on first use, so releaseWebResource treats a null list the same as an empty
     * one.
     */
    private fun addWebViewToList(webView: WebView) {
        if (webViewList == null) {
            webViewList = mutableListOf()
        }
        webViewList?.add(webView)
    }

    /**
     * Builds the dialog text from the generic content string, a blank line, then one " - " line
     * for each SSL error type the error carries, in the order of the checks list; an error that is
     * both untrusted and expired yields the untrusted line first, then the expired line.
     */
    private fun buildSslErrorMessage(error: SslError): String {
        val sb = StringBuilder()
        sb.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_content))
        sb.append("\n\n")
        val checks = listOf(
            SslError.SSL_UNTRUSTED to R.string.ad_core_webview_ssl_error_dialog_type_untrusted,
            SslError.SSL_IDMISMATCH to R.string.ad_core_webview_ssl_error_dialog_type_idmismatch,
            SslError.SSL_EXPIRED to R.string.ad_core_webview_ssl_error_dialog_type_expired,
            SslError.SSL_NOTYETVALID to R.string.ad_core_webview_ssl_error_dialog_type_notyetvalid,
            SslError.SSL_DATE_INVALID to R.string.ad_core_webview_ssl_error_dialog_type_date_invalid,
            SslError.SSL_INVALID to R.string.ad_core_webview_ssl_error_dialog_type_invalid
        )

        for ((errorCode, stringRes) in checks) {
            if (error.hasError(errorCode)) {
                sb.append(" - ").append(getStrResource(stringRes)).append("\n")
            }
        }
        return sb.toString()
    }

    /**
     * Installs a client that routes SSL errors to handleSslError and link clicks to
     * handleUrlLoading, then starts loading the link; it is only called when isPreLoadWeb is set,
     * so the page loads before the ad is shown.
     */
    private fun configureWebViewClient(
        context: Context,
        webView: WebView,
        content: AdNativeContentBean,
        link: String
    ) {
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handleSslError(view, handler, error, content)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return handleUrlLoading(context, view, request)
            }
        }
        webView.loadUrl(link)
    }

    /**
     * The WebView is built on the platform context, not the caller's, and its user agent from
     * getWebViewUserAgent replaces the default one instead of being appended to it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun createAndConfigureWebView(): WebView {
        val webView = WebView(BBAdPlatform.getInstance().context).apply {
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                domStorageEnabled = true
                userAgentString = getWebViewUserAgent(BBAdPlatform.getInstance().context)
                mediaPlaybackRequiresUserGesture = false
            }
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }
        return webView
    }

    /**
     * Keeps the ads that pass three filters and rewrites each kept ad's material JSON, so later
     * steps see only its kept materials. An ad is dropped if its activity tag equals
     * param.filterActiveTagIDs or if its userType does not match the user's VIP state. Each
     * material is checked for video resolution and, for recommend-app jumps, for the recommended
     * app's install state; an ad left with no material is dropped.
     */
    private fun filterInstalledAppForAdOwn(
        context: Context,
        adOwnDataList: List<AdOwnData>,
        param: Native
    ): MutableList<AdOwnData> {
        val resultList = mutableListOf<AdOwnData>()

        adOwnDataList.forEach { adOwnData ->
            // 广告活动标签与需过滤的活动标签一致时, 过滤掉
            if (!TextUtils.isEmpty(adOwnData.activeTagIDs) && !TextUtils.isEmpty(param.filterActiveTagIDs) &&
                adOwnData.activeTagIDs == param.filterActiveTagIDs
            ) {
                return@forEach
            }

            // Read once for each ad; userType 1 ads pass only for VIP users and userType 2 ads
            // only for other users, while any other value passes for everyone.
            val isVipMember = VipDataCheckProcess.getInstance().isVipMember

            if (adOwnData.userType == 1) {
                if (!isVipMember) {   //用户为非VIP，不展示VIP素材
                    LogUtil.i { "request load ：非VIP用户，不展示VIP素材 -> ${adOwnData.adName}" }
                    return@forEach
                }
            } else if (adOwnData.userType == 2) {
                if (isVipMember) {   //用户为VIP，不展示非VIP素材
                    LogUtil.i { "request load ：VIP用户，不渲染展示非VIP素材 -> ${adOwnData.adName}" }
                    return@forEach
                }
            }

            // forceShowListType true returns every material sorted by sort, instead of the single
            // one getAdOwnImage would pick, so each material can be filtered on its own.
            val adOwnMaterialConfigList = getAdOwnMaterialConfigList(adOwnData, param, true)
            val retainMaterialList = mutableListOf<AdOwnMaterialConfig>()

            adOwnMaterialConfigList.forEach { materialConfig ->
                var invokeTypeCode = adOwnData.invokeTypeCode
                // The ad-level jump type and config are defaults; a material with a non-empty URL
                // and its own non-empty values overrides them.
                var adConfig = adOwnData.adConfig

                // 视频素材按分辨率过滤
                if (adOwnData.materialType == 2) {
                    // Video materials (materialType 2) whose width and height VideoCodecChecker
                    // rejects are dropped here, before any download is started.
                    val isResolutionSupported = VideoCodecChecker.isResolutionSupported(
                        null,
                        materialConfig.width,
                        materialConfig.height
                    )
                    if (!isResolutionSupported) {
                        LogUtil.i {
                            "当前视频分辨率不支持，${materialConfig.materialUrl} , 分辨率：${materialConfig.width}x${materialConfig.height}}"
                        }
                        return@forEach
                    }
                }

                // A material without a URL keeps the ad-level jump settings.
                val realMaterialConfig =
                    materialConfig.takeIf { !it.materialUrl.isNullOrEmpty() }

                // 优先使用素材里面跳转配置信息
                realMaterialConfig?.let { config ->
                    if (!config.invokeTypeCode.isNullOrEmpty()) {
                        invokeTypeCode = materialConfig.invokeTypeCode
                    }
                    if (!config.adConfig.isNullOrEmpty()) {
                        adConfig = materialConfig.adConfig
                    }
                }

                // Only recommend-app materials with a config get the extra check; every other
                // material is kept as it is.
                if (!adConfig.isNullOrEmpty() && invokeTypeCode == "OperationRecommendApp") {
                    var recommendConfig: SelfMediaRecommendConfig? = null

                    // 推荐应用配置
                    try {
                        // If parsing throws or yields null, recommendConfig stays null and the
                        // material is dropped.
                        recommendConfig = JsonUtil.fromJson<SelfMediaRecommendConfig?>(
                            adConfig,
                            object : TypeToken<SelfMediaRecommendConfig?>() {}.type
                        )
                    } catch (e: Exception) {
                        LogUtil.e({ "SOMNativeHelper parse recommend config" }, e)
                    }

                    if (recommendConfig != null) {
                        // The recommended app is looked up by appID in the strategy app list; no
                        // match, an empty package name or this app's own package drops the
                        // material.
                        val appInfoList = BBAdPlatformStrategy.getAppInfo(context)
                        val packageName =
                            appInfoList.firstOrNull { it.appID == recommendConfig.appID }?.packageNameKey
                        if (!packageName.isNullOrEmpty() && packageName != context.packageName) {
                            // With isExcludeInstalledApp set, the material is kept only when the
                            // package is not installed; without it, the material is kept either
                            // way.
                            if (recommendConfig.isExcludeInstalledApp) {
                                if (PackageUtil.checkPackage(context, packageName).not()) { //检测包名是否安装
                                    retainMaterialList.add(materialConfig)
                                }
                            } else {
                                retainMaterialList.add(materialConfig)
                            }
                        } else {
                            LogUtil.i { "过滤掉自己应用: packageName=$packageName" }
                        }
                    }
                } else {
                    retainMaterialList.add(materialConfig)
                }
            }

            // The kept materials are written back to the orientation field that
            // getAdOwnMaterialConfigList reads for the same param.isLandscape, so the AdOwnData
            // objects of the input list are changed in place.
            if (retainMaterialList.isNotEmpty()) {
                val materialListNew = AdOwnMaterialConfigList().apply {
                    list = retainMaterialList
                }
                val content = JsonUtil.toJson(materialListNew)
                if (param.isLandscape) {
                    adOwnData.materialLandscapeConfig = content
                } else {
                    adOwnData.materialVerticalConfig = content
                }
                resultList.add(adOwnData)
            }
        }
        return resultList
    }

    /**
     * Builds one AdNativeBean per material of the chosen ad, using the showType-based selection
     * (forceShowListType false), and stores the material list for isLoaded; when this returns an
     * empty list, load fails with code 50034.
     */
    private fun getAdNativeBean(
        context: Context,
        adOwnData: AdOwnData,
        param: Native
    ): MutableList<AdNativeBean> {
        val materialList = getAdOwnMaterialConfigList(adOwnData, param, false)
        val adNativeBeanList = mutableListOf<AdNativeBean>()
        mAdOwnMaterialConfigList = materialList
        materialList.forEach { materialConfig ->
            if (materialConfig != null) {
                val ownBean = setMaterial(context, param, adOwnData, materialConfig)
                adNativeBeanList.add(setAdNativeBean(adOwnData, param, ownBean))
            }
        }
        return adNativeBeanList
    }

    /**
     * Parses the orientation-specific material JSON into a list. With forceShowListType true or
     * showType 4, every material is returned sorted ascending by sort; otherwise
     * SOMUtil.getAdOwnImage picks at most one for the showType. Empty JSON, an empty list or a
     * parse error all give an empty list instead of throwing.
     */
    private fun getAdOwnMaterialConfigList(
        adOwnData: AdOwnData,
        param: Native,
        forceShowListType: Boolean
    ): MutableList<AdOwnMaterialConfig> {
        val materialConfig =
            if (param.isLandscape) adOwnData.materialLandscapeConfig else adOwnData.materialVerticalConfig
        val adOwnMaterialConfigList: MutableList<AdOwnMaterialConfig> = mutableListOf()
        if (!materialConfig.isNullOrEmpty()) {
            try {
                val materialList = JsonUtil.fromJson<AdOwnMaterialConfigList?>(
                    materialConfig,
                    object : TypeToken<AdOwnMaterialConfigList?>() {}.type
                )
                val tListNew = mutableListOf<AdOwnMaterialConfig>()
                val tList = materialList?.list
                if (!tList.isNullOrEmpty()) {
                    if (forceShowListType || adOwnData.showType == 4) {
                        tListNew.addAll(tList)
                        if (tListNew.size > 1) {
                            // 多素材时排序
                            tListNew.sortBy { it.sort }
                        }
                    } else {
                        SOMUtil.getAdOwnImage(adOwnData.showType, tList)?.let {
                            tListNew.add(it)
                        }
                    }
                    adOwnMaterialConfigList.addAll(tListNew)
                }
            } catch (e: Exception) {
                LogUtil.e({ "SOMNativeHelper getAdOwnMaterialConfigList" }, e)
            }
        }
        return adOwnMaterialConfigList
    }

    /**
     * Keeps an ad only when none of the three OwnAdLimitManager checks (total shows, daily shows,
     * clicks) returns true for this placement and ad. The checks run in sequence, so the daily and
     * click checks run only when the earlier ones returned false. A null or empty input gives a
     * new empty list.
     */
    private fun getAvailableData(
        context: Context,
        list: List<AdOwnData>?
    ): MutableList<AdOwnData> {
        if (list.isNullOrEmpty()) {
            return mutableListOf()
        }
        return list.filter {
            var isSatisfyTimeRange = false
            val managerInstance = OwnAdLimitManager.getInstance()
            if (!managerInstance.isOwnAdShowInLimit(
                    context,
                    placementId,
                    it.adID,
                    it.deviceViewCount
                )
            ) {
                //设备总曝光是否达到上限
                val isDailyInLimit = managerInstance.isOwnAdShowDailyInLimit(
                    context,
                    placementId,
                    it.adID,
                    it.deviceDayViewCount
                )
                if (!isDailyInLimit) {     //设备每天曝光是否达到上限
                    if (!managerInstance.isOwnAdClickInLimit(
                            context, placementId, it.adID, it.deviceClickCount
                        )
                    ) {  //设备点击曝光是否达到上限
                        isSatisfyTimeRange = true
                    }
                }
            }
            isSatisfyTimeRange
        }.toMutableList()
    }

    /**
     * Falls back to the platform context when mContext is null and keeps it in mContext for later
     * calls.
     */
    private fun getStrResource(resources: Int): String {
        if (mContext == null) {
            mContext = BBAdPlatform.getInstance().context
        }
        return mContext.getString(resources)
    }

    /**
     * Produces " <packageName>Leo/<versionCode>/Kernel" followed by KERNEL_VERSION, with a leading
     * space; any exception while reading the package info gives an empty string.
     */
    private fun getWebViewUserAgent(context: Context): String {
        return runCatching {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val appName = packageInfo.packageName
            " $appName" + "Leo" + "/" + packageInfo.versionCode + "/" + "Kernel" + KERNEL_VERSION
        }.onFailure {
            LogUtil.e({ "getWebViewUserAgent exception" }, it)
        }.getOrDefault("")
    }

    /**
     * Called from the WebView client: the message is built on the calling thread and the dialog is
     * posted to the UI thread, so the SslErrorHandler stays unanswered until the user acts on the
     * dialog; exceptions here are only logged.
     */
    internal fun handleSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError,
        content: AdNativeContentBean
    ) {
        runCatching {
            val message = buildSslErrorMessage(error)
            ThreadHelper.postUiThread {
                showSslErrorDialog(message, handler, content)
            }
        }.onFailure {
            LogUtil.e({ "handleSslError exception" }, it)
        }
    }

    /**
     * The dialog is cancellable, and cancelling it by back or outside touch only calls
     * handler.cancel(); only the negative button also calls releaseWebView.
     */
    private fun showSslErrorDialog(
        errorMessage: String, handler: SslErrorHandler,
        content: AdNativeContentBean
    ) {
        val builder = AlertDialog.Builder(mContext)
        builder.setCancelable(true)
        builder.setOnCancelListener { handler.cancel() }
        builder.setIcon(android.R.drawable.ic_dialog_info)
        builder.setTitle(getStrResource(R.string.ad_core_webview_ssl_error_dialog_title))
        builder.setMessage(errorMessage)
        builder.setInverseBackgroundForced(true)
        builder.setPositiveButton(
            getStrResource(R.string.ad_core_webview_ssl_error_dialog_continue)
        ) { dialog: DialogInterface?, which: Int ->
            dialog?.dismiss()
            // The error is accepted only on the user's explicit choice. Cancel calls
            // handler.cancel(), the page is not loaded and a preloaded WebView is released.
            handler.proceed()
            mHandlerProceed = true
        }
        builder.setNegativeButton(
            getStrResource(R.string.ad_core_webview_ssl_error_dialog_cancel)
        ) { dialog: DialogInterface?, which: Int ->
            dialog?.dismiss()
            handler.cancel()
            releaseWebView(content)
        }
        builder.create().show()
    }

    /**
     * Returns true when the link was handed to another app, which stops the WebView from loading
     * it, and false to let the WebView load it. An http(s) link to the page's current host stays
     * in the WebView, an http(s) link to a different host opens in a Custom Tab, and other schemes
     * go to an ACTION_VIEW intent. A URL with no host returns false.
     */
    internal fun handleUrlLoading(
        context: Context,
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val uri = request.url ?: return false
        val host = uri.host ?: return false

        val scheme = uri.scheme?.lowercase()
        val isHttpScheme = scheme == "http" || scheme == "https"

        if (isHttpScheme) {
            val currentUrl = view.url
            // A current URL that is null or fails to parse gives null, which never equals the
            // non-null host, so such a link always opens outside the WebView.
            val currentHost = runCatching { URI(currentUrl).toURL().host }.getOrNull()
            if (currentHost != host) {
                // If the Custom Tab cannot be started, false is returned and the WebView loads the
                // link itself.
                return runCatching {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.intent.apply {
                        data = uri
                        context.startActivity(this, customTabsIntent.startAnimationBundle)
                    }
                }.onFailure { e ->
                    LogUtil.e { "Failed to launch custom tab: ${e.message}" }
                }.isSuccess
            }
        } else {
            // When no activity can take the intent, false lets the WebView try the URL itself.
            return runCatching {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }.onFailure {
                LogUtil.i { "Failed to load URL with scheme: ${uri.scheme}" }
            }.isSuccess
        }
        return false
    }

    /**
     * For each bean with ownPicType 4 whose jump type is OpenWeb, prepares a WebView through
     * setupWebViewForAd. If the system WebView package is not usable, the first such bean reports
     * a load failure and the method returns, skipping the remaining beans.
     */
    private fun handleWebViewSetup(
        context: Context,
        param: Native,
        adBeanList: List<AdNativeBean>
    ) {
        val isWebViewAvailable = isCheckWebViewEnabled(context)

        for (bean in adBeanList) {
            if (bean.content?.ownPicType == 4) {
                val adContent = bean.content
                val adOwnData = adContent.`object` as? AdOwnData
                // The selected ad's invokeTypeCode is used first; the bean's own AdOwnData is used
                // only when mAdOwnData or its code is null.
                val invokeType = mAdOwnData?.invokeTypeCode?.takeIf { mAdOwnData != null }
                    ?: adOwnData?.invokeTypeCode

                if ("OpenWeb" == invokeType) {
                    if (!isWebViewAvailable) {
                        LogUtil.e { "SOMNativeHelper check webview is unavailable, callback fail" }
                        callbackRequestFail(
                            param,
                            listener,
                            Int.MIN_VALUE,
                            "SOMNativeHelper load: webview is unavailable"
                        )
                        return
                    }
                    setupWebViewForAd(context, adContent, adOwnData, mAdOwnData)
                }
            }
        }
    }

    /**
     * True as soon as any bean has ownPicType 4; a null list or null beans give false.
     */
    private fun hasInAppH5Type(adBeanList: List<AdNativeBean?>?): Boolean {
        adBeanList?.forEach { bean ->
            if (bean?.content?.ownPicType == 4) {
                return true
            }
        }
        return false
    }

    /**
     * True only when a current WebView provider package exists and its enabled setting is neither
     * unknown nor one of the disabled values; any exception gives false.
     */
    private fun isCheckWebViewEnabled(context: Context): Boolean {
        return runCatching {
            val currentPkg = WebViewCompat.getCurrentWebViewPackage(context.applicationContext)
            val state = currentPkg?.let {
                context.packageManager.getApplicationEnabledSetting(it.packageName)
            } ?: -1

            // 2、3、4 为 WebView 组件的各种禁用状态
            currentPkg != null && state != -1 &&
                state !in listOf(2, 3, 4)
        }.onFailure {
            LogUtil.e({ "isCheckWebViewEnabled exception" }, it)
        }.getOrDefault(false)
    }

    /**
     * Returns true right away when beans exist and isForcePreloadResReady is false. Otherwise, for
     * video or audio ads a bean whose preLoadTotal is 0 counts as ready, and for any ad a bean
     * with a non-empty readyImgList counts as ready. For example, with forced preload, a video ad
     * with preLoadTotal 2 and no ready images gives false. A null or empty list gives false.
     */
    private fun isLoadedSuper(): Boolean {
        val mAds = adNativeBeanList
        val placementId = mParam?.placementId ?: ""

        val logMsg = when {
            mAds == null -> "mAds is null"
            mAds.isEmpty() -> "mAds.isEmpty()"
            else -> "mAds is not empty"
        }
        LogUtil.iP(placementId, "Core") { logMsg }

        if (mAds != null) {
            if (!mAds.isEmpty() && !isForcePreloadResReady) {
                return true
            }
            val isVideo = mAdOwnData?.materialType == 2
            val isAudio = mAdOwnData?.materialType == 3

            for (bean in mAds) {
                val nativeData = bean?.let { mNativeDataMap[it] }
                val preLoadTotal = nativeData?.preLoadTotal ?: 0

                val logMsg = if (mAds.isEmpty()) {
                    ""
                } else {
                    "mAds:${mAds.size},isForcePreloadResReady:$isForcePreloadResReady,preLoadTotal:$preLoadTotal"
                }
                LogUtil.iP(placementId, "Core") { logMsg }

                if ((isVideo || isAudio) && preLoadTotal == 0) {
                    return true
                }

                bean?.content?.readyImgList?.let { imgList ->
                    if (imgList.isNotEmpty()) return true
                }
            }
        }
        return false
    }

    /**
     * Drops the content's WebView reference and destroys every tracked WebView, not only this
     * content's; it does nothing unless mShouldStatisticsShow is true, and prepare clears that
     * flag.
     */
    private fun releaseWebView(content: AdNativeContentBean) {
        if (!mShouldStatisticsShow) return

        content.webView?.let {
            content.webView = null
        }

        releaseWebResource()
    }

    /**
     * Keeps the ads at the highest biddingPrice and returns the only one if there is exactly one;
     * otherwise the choice among the tied ads is left to WeightHelper.getRandomWithWeight. For
     * example, prices 5, 8 and 8 leave two ads at 8. The list must not be empty, and load checks
     * for that before calling.
     */
    private fun selectAdByPriceAndWeight(list: List<AdOwnData>): AdOwnData {
        if (list.size == 1) {
            return list[0]
        }

        // Descending order puts the maximum price at index 0; the stable sort keeps the input
        // order among ads with equal prices.
        val sortedList = list.sortedWith(Comparator { o1, o2 ->
            o2.biddingPrice.compareTo(o1.biddingPrice)
        })
        val maxPrice = sortedList[0].biddingPrice

        val priceList = sortedList.filter {
            it.biddingPrice == maxPrice
        }

        if (priceList.size == 1) {
            return priceList[0]
        }

        val weightHandler = WeightHelper<AdOwnData>()
        return weightHandler.getRandomWithWeight(priceList)
    }

    /**
     * Wraps one OwnBean into an AdNativeBean. mode is 4 for materialType 2, 7 for 3 and 1
     * otherwise. The AdOwnData is stored as the content object, so show and handleWebViewSetup can
     * read it back. Fill settings parsed from selfConfigValue, when present, set ownPicType and
     * the banner and rest-mode options.
     */
    private fun setAdNativeBean(
        adOwnData: AdOwnData,
        param: Native,
        ownBean: OwnBean
    ): AdNativeBean {
        val fillOwnBean = getAdFillOwnBean(adOwnData.selfConfigValue)
        val adNativeBean = AdNativeBean().apply {
            adId = adOwnData.adID.toString()
            adProviderType = AdProviderType.OWN
            mode = when (adOwnData.materialType) {
                2 -> 4
                3 -> 7
                else -> 1
            }

            setContentBean(
                ownBean.title,
                ownBean.desc,
                "",
                "",
                ownBean.icon,
                ownBean.staticIcon,
                ownBean.entryIcon,
                ownBean.imgList,
                ownBean.btnText,
                ownBean.width,
                ownBean.height,
                adOwnData
            )

            // Only mode 4 records the material size as the video size.
            if (mode == 4) {
                content.setVideoWidth(ownBean.width)
                content.setVideoHeigth(ownBean.height)
            }

            content.apply {
                setOwnBean(ownBean)
                materialId = ownBean.materialID
                // With jump type NoOperate the button picture is left unset, while the close
                // button picture is always copied.
                if (ownBean.invokeTypeCode != "NoOperate") {
                    btnPic = ownBean.btnPic
                }
                closeBtnPic = ownBean.closeBtnPic
                invokeTypeCode = ownBean.invokeTypeCode
                isDownloadApp = ownBean.isDownloadApp
                interval = ownBean.interval
                materialUrl = ownBean.materialUrl
                audioLink = ownBean.audioLink
                audioDuration = ownBean.audioDuration
                audioLinkIndependent = ownBean.audioLinkIndependent
                // The lambda asks VideoHelper for this placement's mute state each time it runs,
                // instead of capturing the state now.
                setMutedCallback { VideoHelper.getDefault().isMute(this@SOMNativeHelper.placementId) }

                //素材总时长更新
                if (ownBean.materialDuration > 0) {
                    // The value is already scaled and padded by setMaterial; a material duration
                    // of 15 arrives as 16000 for video and 15300 for audio.
                    when (adOwnData.materialType) {
                        2 -> {
                            setVideoTime(ownBean.materialDuration.toInt())
                        }
                        3 -> {
                            setAudioTime(ownBean.materialDuration.toInt())
                        }
                    }
                }

                fillOwnBean?.also {
                    // picType 2 marks an irregular image, and any isShowBanner value other than 1
                    // closes the banner in rest mode.
                    isIrregularImage = it.picType == 2
                    ownPicType = it.picType
                    inAppH5ShowTime = it.inAppH5ShowTime
                    isCloseBannerInRest = it.isShowBanner != 1
                    restModeType = it.restModeType
                }
            }
        }
        return adNativeBean
    }

    /**
     * Merges ad-level fields with one material's overrides into an OwnBean and starts downloads
     * for video, audio or separate audio files that are not cached. Durations are scaled by 1000
     * and padded, and the parent request timeout is raised to at least the material duration. A
     * null material, or one with an empty URL, leaves the ad-level values, an empty image list and
     * a size of 0×0.
     */
    private fun setMaterial(
        context: Context,
        param: Native?,
        adOwnData: AdOwnData,
        adOwnMaterialConfig: AdOwnMaterialConfig?
    ): OwnBean {
        val ownBean = OwnBean()
        var adConfig: String? = adOwnData.adConfig
        var btnPic: String? = adOwnData.btnPic
        var audioLink = adOwnData.audioLink
        var audioDuration = adOwnData.audioDuration.toInt()
        var invokeTypeCode = adOwnData.invokeTypeCode
        var materialDuration = 0
        var title: String? = ""
        var icon: String? = ""
        // Default display interval, also used when the material's interval is zero or negative.
        var interval = 3
        var width = 0
        var height = 0
        var isAudioLinkIndependent = false   //是否有独立的音频
        var adConfigStr: AdOwnDownloadApp? = null
        val tImgList = mutableListOf<String>()

        adOwnMaterialConfig?.takeIf { !it.materialUrl.isNullOrEmpty() }?.let { config ->
            config.materialUrl?.also { url ->
                ownBean.materialUrl = url
                // Video (2) and audio (3) URLs are downloaded when no local path exists, passed to
                // triggerDownload as 1 and 2; for any other type the URL itself goes into the
                // image list.
                when (adOwnData.materialType) {
                    2 -> {
                        val path =
                            VideoUtil.getVideoDownloadPathOkHttp(context, url)
                        if (path.isNullOrEmpty()) {
                            triggerDownload(context, config.materialUrl, 1)
                        }
                    }
                    3 -> {
                        val path = SOMUtil.getAudioDownloadPath(context, url)
                        if (path.isNullOrEmpty()) {
                            triggerDownload(context, config.materialUrl, 2)
                        }
                    }
                    else -> {
                        tImgList.add(url)
                    }
                }
            }

            ownBean.materialID = config.materialID
            // Scaled by 1000 and truncated to Int, so 15 becomes 15000; the padding is added
            // further down.
            materialDuration = (config.materialDuration * 1000).toInt()

            // 优先使用素材里面跳转配置信息
            if (!config.invokeTypeCode.isNullOrEmpty()) {
                invokeTypeCode = config.invokeTypeCode
            }
            if (!config.adConfig.isNullOrEmpty()) {
                adConfig = config.adConfig
            }
            config.btnPic.takeIf { !it.isNullOrEmpty() }?.let {
                btnPic = it
            }
            // A material-level audio link replaces the ad's link and marks the audio as
            // independent; its duration replaces the ad's only when positive.
            config.audioLink.takeIf { !it.isNullOrEmpty() }?.let {
                audioLink = it
                if (config.audioDuration > 0) {
                    audioDuration = config.audioDuration
                }
                isAudioLinkIndependent = true
            }
            interval = config.interval.takeIf { it > 0 } ?: 3
            title = config.name.takeIf { !it.isNullOrEmpty() } ?: ""

            // For materialType other than 1, the cover picture becomes the icon and a background
            // picture is added to the image list, which is otherwise empty for video and audio.
            if (adOwnData.materialType != 1) {
                icon = config.coverPic.takeIf { !it.isNullOrEmpty() } ?: ""
                config.backgroundPic.takeIf { !it.isNullOrEmpty() }?.let {
                    tImgList.add(it)
                }
            }
            width = config.width.takeIf { it > 0 } ?: 0
            height = config.height.takeIf { it > 0 } ?: 0
        }

        var isDownloadApp = false
        // Only a DownLoadApp jump whose config has isDirectDownload 1 marks the bean as a direct
        // download; a parse failure leaves it false.
        if (!adConfig.isNullOrEmpty() && "DownLoadApp" == invokeTypeCode) {
            try {
                adConfigStr = JsonUtil.fromJson(
                    adConfig,
                    object : TypeToken<AdOwnDownloadApp?>() {}.type
                )
                if (adConfigStr?.isDirectDownload == 1) {
                    isDownloadApp = true
                }
            } catch (e: Exception) {
                LogUtil.e({ "SOMNativeHelper parse adConfig" }, e)
            }
        }

        //素材总时长
        when (adOwnData.materialType) {
            // Padding is added after scaling: a video without a material still gets 1000 and an
            // audio 300, while image types stay at 0.
            2 -> {
                materialDuration += 1000
            }
            3 -> {
                materialDuration += 300
            }
        }

        //音频总时长
        if (audioDuration > 0) {
            // For example, an audio duration of 5 becomes 5300.
            audioDuration = audioDuration * 1000 + 300
        }

        if (materialDuration > 0) {
            // The parent param's timeout becomes the larger of the material duration and
            // p.timeOut; for example, 16000 against 10000 sets 16000, while image ads with a
            // duration of 0 leave it untouched.
            param?.also { p ->
                val timeout = max(materialDuration.toDouble(), p.timeOut.toDouble()).toInt()
                p.parentParam?.timeOut = timeout
            }
        }

        //预下载音频
        audioLink.takeIf { it.isNotEmpty() }?.let { link ->
            if (param != null && !param.isDisableOwnAudioAutoPlay) {
                val audioPath = SOMUtil.getAudioDownloadPath(context, link)
                if (audioPath.isNullOrEmpty()) {
                    LogUtil.iP(placementId, "Core") {
                        "SOMNativeHelper audioPath url:$audioLink"
                    }
                    triggerDownload(context, link, 2)
                }
            }
        }

        ownBean.apply {
            this.adConfig = adConfig
            this.materialDuration = materialDuration
            this.imgList = tImgList
            // The material's name and cover take precedence; the ad's title and icon are used when
            // they are empty.
            this.title = if (!title.isNullOrEmpty()) title else adOwnData.title
            this.icon = if (!icon.isNullOrEmpty()) icon else adOwnData.icon
            this.entryIcon = adOwnData.entryIcon
            this.staticIcon = adOwnData.staticIcon
            this.desc = adOwnData.desc
            this.btnText = adOwnData.btnText
            this.isDownloadApp = isDownloadApp
            this.invokeTypeCode = invokeTypeCode
            this.btnPic = btnPic
            this.audioLink = audioLink
            this.audioDuration = audioDuration
            this.audioLinkIndependent = isAudioLinkIndependent
            this.interval = interval
            this.width = width
            this.height = height
            closeBtnPic = adOwnData.closeBtnPic
        }

        return ownBean
    }

    /**
     * Parses the OpenWeb config from the bean's AdOwnData, falling back to the selected ad. When
     * the SDK WebView is enabled and a link exists, a tracked WebView is created and stored on the
     * content, and it starts loading only if isPreLoadWeb is set. Otherwise only the link,
     * possibly empty, is stored.
     */
    private fun setupWebViewForAd(
        context: Context,
        content: AdNativeContentBean,
        ownBean: AdOwnData?,
        adOwnData: AdOwnData?
    ) {
        val adConfig : String? = ownBean?.adConfig ?: adOwnData?.adConfig

        if(!adConfig.isNullOrEmpty()) {
            val webModel = runCatching {
                JsonUtil.fromJson<AdOwnOpenWeb?>(adConfig, object : TypeToken<AdOwnOpenWeb?>() {}.type)
            }.onFailure {
                LogUtil.e({ "SOMNativeHelper parse open web config" }, it)
            }.getOrNull()
            val link = webModel?.link ?: ""

            if (mParam?.isSdkWebViewEnable == true && link.isNotEmpty()) {
                val webViewOwn = createAndConfigureWebView()
                content.webView = webViewOwn
                content.webLink = link

                if (mParam?.isPreLoadWeb == true) {
                    configureWebViewClient(context, webViewOwn, content, link)
                }

                addWebViewToList(webViewOwn)
            } else {
                content.webLink = link
            }
        }
    }

    private fun triggerDownload(context: Context, downloadUrl: String, materialType: Int) {
        // Sets the same persistent flag for video and audio downloads before handing the URL and
        // type to OkDownloadUtil.
        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true)
        OkDownloadUtil.startDownload(context, downloadUrl, materialType)
    }

    override fun callbackNativeClose(param: Base, listener: NativeListener) {
        // After the base close callback, the view is told it closed, and this placement's video,
        // audio and WebViews are released.
        super.callbackNativeClose(param, listener)
        mBaseNativeView?.viewCloseCallBack()
        VideoHelper.getDefault().release(placementId, param.scene)
        AudioHelper.getDefault().release(placementId)
        releaseWebResource()
    }

    override fun destroy() {
        // The base teardown runs first; mParam?.scene is passed on even when it is null.
        super.destroy()
        releaseWebResource()
        VideoHelper.getDefault().release(placementId, mParam?.scene)
        AudioHelper.getDefault().release(placementId)
    }

    override fun destroyAd() {
        // Clears the per-load state, so isLoaded returns false until the next load selects an ad.
        super.destroyAd()
        mAdOwnData = null
        mShouldStatisticsShow = false
        mAdOwnMaterialConfigList?.clear()
        mAdOwnMaterialConfigList = null
    }

    override fun getDefaultFillSkipViewTemplate(mPlacementId: String, param: Base): IBaseSkipView? {
        // Only placements "23" and "21" get a skip view; every other id returns null.
        if (mPlacementId == "23") {
            return SOMRewardVideoSkipView()
        } else if (mPlacementId == "21") {
            return SOMInterstitialSkipView()
        }
        return null
    }

    override fun getDefaultFillTemplate(mPlacementId: String): BaseNativeView? {
        // Maps placement ids to render views; any id not listed returns null, and several ids
        // share a view class.
        return when (mPlacementId) {
            "1" -> {
                SOMSplashRenderNativeView(mPlacementId)
            }

            "17", "48" -> {
                SOMBannerRenderNativeView(mPlacementId)
            }

            "21", "95" -> {
                SOMInterstitialRenderView(mPlacementId)
            }

            "23" -> {
                SOMRewardVideoRenderView(mPlacementId)
            }

            "27" -> {
                SOMMvVideoRenderView(mPlacementId)
            }

            "79", "49" -> {
                SOMAppletSplashRenderView(mPlacementId)
            }

            "10018" -> {
                SOMSideRecommendRenderView(mPlacementId)
            }
            else -> null
        }
    }

    /**
     * Beyond isLoadedSuper, video and audio ads count as loaded only when every material's local
     * path is non-empty and HashCombiner.isFileExists accepts it; image ads need only the base
     * check. A missing selected ad or material list gives false.
     */
    override fun isLoaded(): Boolean {
        if (this.isLoadedSuper()) {
            val adOwnData = mAdOwnData ?: return false
            val materialList = mAdOwnMaterialConfigList ?: return false
            val isVideoType = adOwnData.materialType == 2
            if (isVideoType || adOwnData.materialType == 3) {
                for (materialConfig in materialList) {
                    val path = if (isVideoType) {
                         VideoUtil.getVideoDownloadPathOkHttp(mContext, materialConfig.materialUrl)
                    } else {
                        SOMUtil.getAudioDownloadPath(mContext, materialConfig.materialUrl)
                    }
                    if (path.isNullOrEmpty().not() && HashCombiner.isFileExists(path)) {
                        continue
                    }
                    LogUtil.iP(placementId, "Core") { "SOMNativeHelper video/audio is not exists,path:$path" }
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun load(context: Context, param: Native, listener: NativeListener) {
        // Reports the request, replaces the listener and releases the old media for the placement;
        // parsing, filtering, selection and bean building then run on a worker thread, and the
        // success callback is posted to the UI thread. Empty ownData fails at once on the calling
        // thread.
        super.load(context, param, listener)
        callbackRequest(param, listener)
        mNativeListener = listener
        VideoHelper.getDefault().release(placementId, param.scene)
        AudioHelper.getDefault().release(placementId)
        param.ownData.takeIf { !it.isNullOrEmpty() }?.let { ownData ->
            ThreadHelper.postWorkThread {
                try {
                    // A null parse result fails the cast and reaches the catch below, where it is
                    // reported as a load failure.
                    val adUnit = JsonUtil.fromJson<AdUnit?>(ownData, object : TypeToken<AdUnit?>() {}.type) as AdUnit
                    val adOwnDataList: MutableList<AdOwnData>? = adUnit.filterAdOwnDatatList
                    if (adOwnDataList.isNullOrEmpty()) {
                        // Failures before selection are reported directly on the worker thread,
                        // while the bean and element failures below are posted to the UI thread.
                        callbackRequestFail(param, listener, Int.MIN_VALUE, "adOwnData list is empty")
                        return@postWorkThread
                    }

                    // 可用列表
                    val availableList = getAvailableData(context, adOwnDataList)
                    if (availableList.isEmpty()) {
                        callbackRequestFail(param, listener, Int.MIN_VALUE, "adOwnData availableList is empty")
                        return@postWorkThread
                    }

                    val availableListNew =
                        filterInstalledAppForAdOwn(context, availableList, param)
                    if (availableListNew.isEmpty()) {
                        callbackRequestFail(
                            param, listener, Int.MIN_VALUE,
                            "adOwnData availableListNew is empty, no available data"
                        )
                        return@postWorkThread
                    }
                    // 在可用列表筛选素材
                    val adOwnData = selectAdByPriceAndWeight(availableListNew)
                    // Stored before building the beans, so isLoaded and handleWebViewSetup refer
                    // to this ad; the inherited adUnit, if present, receives its id, tags and
                    // showType, with empty strings for missing tags.
                    mAdOwnData = adOwnData
                    this@SOMNativeHelper.adUnit?.apply {
                        adID = adOwnData.adID
                        activeTagIDs = adOwnData.activeTagIDs
                            .takeIf { !it.isNullOrEmpty() } ?: ""
                        trackID = adOwnData.trackID
                            .takeIf { !it.isNullOrEmpty() } ?: ""
                        ownShowType = adOwnData.showType
                    }

                    val beanList = getAdNativeBean(context, adOwnData, param)
                    if (beanList.isEmpty()) {
                        ThreadHelper.postUiThread {
                            callbackRequestFail(param, listener, 50034, CoreErrorCode.getErrorMessage(50034))
                        }
                        LogUtil.eP(placementId, "Core") {
                            "${param.adProviderType} ${param.adUnitId} SOMNativeHelper: adBeanList is empty"
                        }
                        return@postWorkThread
                    }

                    val elementNotMeetList = mutableListOf<String>()
                    // Only the first bean is checked for the required native elements; the names
                    // of the missing elements go into the failure message.
                    val checkBean = beanList.first()
                    if (!meetNativeElement(param, checkBean, elementNotMeetList)) {
                        ThreadHelper.postUiThread {
                            callbackRequestFail(
                                param, listener, 50012,
                                CoreErrorCode.getErrorMessage(
                                    50012,
                                    CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(elementNotMeetList))
                                )
                            )
                        }
                        LogUtil.eP(placementId, "Core") {
                            "${param.adProviderType} ${param.adUnitId}  ${SOMNativeHelper::class.simpleName} : nativeElementNotMeet： $checkBean"
                        }
                        return@postWorkThread
                    }

                    // Set on the worker thread before the ready callback is posted, so the next
                    // prepare passes true to its renderer.
                    mShouldStatisticsShow = true
                    ThreadHelper.postUiThread {
                        onNativeLoadReady(param, beanList, context, listener)
                    }
                } catch (e: Exception) {
                    LogUtil.e({ "SOMNativeHelper load" }, e)
                    callbackRequestFail(
                        param,
                        listener,
                        Int.MIN_VALUE,
                        "SOMNativeHelper load:" + StackTraceUtil.getString(e)
                    )
                }
            }
        } ?: run {
            callbackRequestFail(param, listener, Int.MIN_VALUE, "ownData is empty")
        }
    }

    /**
     * Sets up WebViews for in-app H5 beans before the load callback; for other provider types, or
     * beans without ownPicType 4, it only reports the load.
     */
    private fun onNativeLoadReady(
        param: Native,
        beanList: MutableList<AdNativeBean>,
        context: Context,
        listener: NativeListener
    ) {
        if (AdProviderType.OWN == param.adProviderType && beanList.isNotEmpty() && hasInAppH5Type(beanList)) {
            handleWebViewSetup(context, param, beanList)
        }
        callbackNativeLoad(param, listener, beanList)
    }

    override fun muteSwitch() {
        VideoHelper.getDefault().toggleMute(placementId)
    }

    override fun pause() {
        super.pause()
        VideoHelper.getDefault().pause(placementId)
        AudioHelper.getDefault().pause(placementId)
    }

    /**
     * Builds a new renderer for each prepare, passing it the current mShouldStatisticsShow and
     * then clearing it, so only the first prepare after a load receives true. isCloseBannerInRest
     * comes from viewShowRulesReverse when the view is a SOMAdBaseNativeView, and is false
     * otherwise.
     */
    override fun prepare(
        activity: Activity, param: Native, nativeView: BaseNativeView,
        container: ViewGroup, adNativeBean: AdNativeBean, listener: IBaseNativeViewListener
    ) {
        super.prepare(activity, param, nativeView, container, adNativeBean, listener)
        val isCloseBannerInRest =
            if (nativeView is SOMAdBaseNativeView) nativeView.viewShowRulesReverse() else false
        val renderHelper = SOMNativeViewRender(
            param, mShouldStatisticsShow, isCloseBannerInRest, mViewBeanMap
        )

        mBaseNativeViewRender = renderHelper
        mShouldStatisticsShow = false
        renderHelper.setPlacementId(placementId)
        renderHelper.mSOMNativeHelper = this
        renderHelper.prepare(activity, nativeView, adNativeBean, container, listener, mWrappedFormat)
    }

    /**
     * Clears cache and history, detaches from the parent and destroys each tracked WebView,
     * removing each one from the list as it goes; an absent or empty list does nothing.
     */
    fun releaseWebResource() {
        webViewList?.takeIf { it.isNotEmpty() }?.let { list ->
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val webView = iterator.next()
                webView?.let { wv ->
                    wv.clearCache(true)
                    wv.clearHistory()
                    wv.parent?.also { parent ->
                        if (parent is ViewGroup) {
                            parent.removeView(wv)
                        }
                    }
                    wv.destroy()
                }
                iterator.remove()
            }
        }
    }

    override fun resume() {
        // While an external dialog is showing, neither the base resume nor the video and audio
        // restart happens; a later resume after setExternalDialogShowing(false) does them.
        if (mIsExternalDialogShowing) {
            LogUtil.i { "外部窗口(家长验证/二次确认弹窗)还在展示中，拒绝此次恢复请求" }
            return
        }
        super.resume()
        VideoHelper.getDefault().start(placementId)
        AudioHelper.getDefault().start(placementId)
    }

    fun setExternalDialogShowing(showing: Boolean) {
        mIsExternalDialogShowing = showing
    }

    /**
     * Checks the VIP rule again at show time, so a membership change after load is caught. A
     * userType mismatch reports render failure 50008 and returns false without calling the base
     * show; beans without AdOwnData skip the check.
     */
    override fun show(
        activity: Activity, param: Native, container: ViewGroup,
        adNativeBean: AdNativeBean, beanList: List<AdNativeBean>?, listener: IBaseNativeViewListener
    ): Boolean {
        val content = adNativeBean.content
        val adOwnData = content?.`object` as? AdOwnData
        adOwnData?.let { adData ->
            val isVipMember = VipDataCheckProcess.getInstance().isVipMember
            when {
                adData.userType == 1 && !isVipMember -> {
                    LogUtil.i { "非VIP用户，不渲染展示VIP素材 -> ${adData.adName}" }
                    listener.onAdRenderFail(
                        50008,
                        CoreErrorCode.getErrorMessage(
                            50008,
                            "用户类型不匹配，当前用户为非会员，不渲染展示VIP素材"
                        )
                    )
                    return false
                }

                adData.userType == 2 && isVipMember -> {
                    LogUtil.i { "VIP用户，不渲染展示非VIP素材 -> ${adData.adName}" }
                    listener.onAdRenderFail(
                        50008,
                        CoreErrorCode.getErrorMessage(
                            50008,
                            "用户类型不匹配，当前用户为VIP会员，不渲染展示非VIP素材"
                        )
                    )
                    return false
                }
            }
        }

        return super.show(activity, param, container, adNativeBean, beanList, listener)
    }

    companion object {
        /**
         * Placed after "Kernel" at the end of the WebView user agent.
         */
        const val KERNEL_VERSION: String = "1260"

        @JvmStatic
        fun getAdFillOwnBean(config: String?): AdFillOwnBean? {
            if (config.isNullOrEmpty()) {
                return null
            }
            val adFillOwnBean: AdFillOwnBean? = try {
                JsonUtil.fromJson<AdFillOwnBean>(config, object : TypeToken<AdFillOwnBean>() {}.type)!!
            } catch (e: Exception) {
                LogUtil.e({ "Core" }, e)
                null
            }
            return adFillOwnBean
        }
    }

}
