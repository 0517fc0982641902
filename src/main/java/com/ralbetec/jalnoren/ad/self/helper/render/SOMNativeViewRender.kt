/*
 * Renders one self-owned native ad into a host view and wires its playback, clicks and reporting.
 * prepare records the container-to-bean pairing in the shared weak map, sets the logo, then shows
 * either a WebView or local audio and video. It may also parse a recommend-app config, attaches
 * click handlers and finally reports the impression through show. A click runs through
 * handleAdActionClick (optional parent check), onAdClick (click count and click URL) and
 * clickAction, which dispatches on the invoke type code; most branches pass through the compliance
 * prompt before acting. Playback is paused while a dialog or outside page is up and resumed
 * through the matching pauseForAction/resumeVideoAndAd pair. Most paths read mPlacementId and
 * mSOMNativeHelper, set through setPlacementId and setOwnNativeHelper; while they are null,
 * placement-keyed steps are skipped and helper calls do nothing.
 */
package com.ralbetec.jalnoren.ad.self.helper.render

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdOpenProviderType
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseAdOpenParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.IOpenAppCallback
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.bean.MarketPackageNameInfo
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.AdOpenProviderLoader
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager
import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.utils.NetUtil as NetworkUtils
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.UrlParamParser
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper
import com.ralbetec.jalnoren.ad.self.internal.SOMAdModel
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnApplet
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnBusiness
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnDownloadApp
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenExternalApp
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.self.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.self.internal.bean.SelfMediaAppInfoReport
import com.ralbetec.jalnoren.ad.self.internal.bean.SelfMediaRecommendConfig
import com.ralbetec.jalnoren.ad.self.internal.util.SOMUtil
import com.ralbetec.jalnoren.ad.self.view.SOMSideRecommendRenderView
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData
import com.ralbetec.jalnoren.bbmarket.util.DownTypeUtil
import com.ralbetec.jalnoren.network.BBNetwork
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import com.ralbetec.android.util.FileUtils.isFileExists

/**
 * mShouldCountShow decides whether show saves a show count for the limit manager, and
 * mViewShowRulesReverse is handed unchanged to the size calculation for the video surface.
 * mViewBeanMap comes from the caller; prepare adds an entry per call and the activation listener
 * removes entries whose container has been collected.
 */
class SOMNativeViewRender(
    private val mParam: AdParam.Native?,
    private val mShouldCountShow: Boolean,
    private var mViewShowRulesReverse: Boolean,
    private val mViewBeanMap: MutableMap<WeakReference<ViewGroup>, AdNativeBean>
) : BaseNativeViewRender(mParam) {
    /**
     * Compared as a string against fixed id lists to choose audio autoplay and mute behaviour, and
     * parsed to Int for analytics, dialogs and callbacks; a non-numeric value makes the Int-based
     * analytics steps return early.
     */
    private var mPlacementId: String? = null
    /**
     * Set only by the first prepare call and afterwards only by the activation listener, so audio
     * and web links are read from this bean rather than from the bean of a later prepare.
     */
    private var mActivatedAdNativeBean: AdNativeBean? = null
    /**
     * All uses go through safe calls, so pause, resume and the external-dialog flag do nothing
     * until setOwnNativeHelper has been called.
     */
    internal var mSOMNativeHelper: SOMNativeHelper? = null
    /**
     * Wrapped by the base class in prepare; receives onAdShow, onAdClick and onAdClickAnalysis
     * from this class.
     */
    private var mBaseNativeViewListener: IBaseNativeViewListener? = null
    /**
     * True once the ad content arrived as a WebView; handleOpenWeb then ignores native clicks. The
     * media path resets it to false.
     */
    private var preLoadWebViewSuccess = false

    /**
     * Parsed in prepare only for the OperationRecommendApp type with a non-empty config; its
     * appInfo is filled there, reported in show and edited with the final deep link in
     * clickAction.
     */
    private var selfMediaRecommendConfig: SelfMediaRecommendConfig? = null
    
    /**
     * The first instance loads the shared statistics switch, recorder and event map from the
     * platform config; later instances reuse those values for as long as the class stays loaded,
     * so config changes after that first construction are not read again.
     */
    init {
        if (!hasInitMap) {
            hasInitMap = true
            initMap()
        }
    }

    /**
     * 横版视频播放容器管理
     */
    private var mSideRecommendRenderView: SOMSideRecommendRenderView? = null

    /**
     * State here is shared by every renderer instance.
     */
    companion object {


        //跳转市场
        const val JUMP_MARKET = 1

        //打开第三方应用
        const val OPEN_THIRD_APP = 2

        //应用权限标题
        const val TITLE_PERMISSIONS="应用权限"
        
        //隐私政策标题
        const val TITLE_PRIVACY="隐私政策"

        /**
         * 延迟检查布局的时间（毫秒）
         */
        private const val DELAY_LAYOUT_CHECK_MS = 200L

        /**
         * Guards initMap so it runs once per loaded class.
         */
        private var hasInitMap = false
        /**
         * Read by both analytics senders; when false they return at once.
         */
        private var mEnableOwnStat = false
        /**
         * Captured once in initMap; a recorder registered on the platform later is not seen here.
         */
        private var mIAnalyticsEventRecorder: IAnalyticsEventRecorder? = null
        /**
         * Maps an Int placement id to an analytics event name; read in both analytics senders.
         */
        private var mMap: MutableMap<Int, String> = hashMapOf()
        /**
         * Filter set used by handleJumpToMarket for overseas products when copying tracking
         * parameters from the link.
         */
        val UTM_KEYS: Set<String> = setOf("utm_source", "utm_medium", "utm_term", "utm_content", "utm_campaign")
        /**
         * Either adopts the configured map object whole or fills the built-in table; the two are
         * never merged.
         */
        private fun initMap() {
            mEnableOwnStat = BBAdPlatform.getInstance().adConfig?.isEnableOwnStat ?: false
            mIAnalyticsEventRecorder = BBAdPlatform.getInstance().analyticsEventRecorder
            val ownStatMap = BBAdPlatform.getInstance().adConfig?.ownStatMap
            // A configured map replaces the defaults entirely, so a placement missing from it
            // falls back to the composed name at the call sites.
            if (ownStatMap != null) {
                mMap = ownStatMap
                return
            }
            // Built-in table keyed by placement id. A placement not listed, for example 33, is
            // reported under "ZK33" because the callers compose "ZK" plus the id.
            mMap[1] = "ZK002"
            mMap[2] = "ZK004"
            mMap[4] = "ZK006"
            mMap[5] = "ZK012"
            mMap[10] = "ZK009"
            mMap[16] = "ZK005"
            mMap[17] = "ZK001"
            mMap[27] = "ZK003"
            mMap[24] = "ZK007"
            mMap[28] = "ZK008"
            mMap[47] = "ZK010"
            mMap[67] = "ZK013"
            mMap[71] = "ZK011"
            mMap[72] = "ZK014"
            mMap[73] = "ZK015"
            mMap[90] = "ZK016"
            mMap[23] = "ZK017"
        }



        /**
         * 发送自有素材点击上报
         * @param context 上下文
         * @param clickUrl 自有素材点击上报链接
         */
        fun reportClick(context: Context?, clickUrl: String?) {
            // Builds the final URL with SOMUtil.getOwnAdUrl and fires the request on the io
            // scheduler without waiting; the response is ignored. Null or empty input sends
            // nothing, and an exception thrown while building is printed and swallowed.
            try {
                if (context != null && clickUrl != null && clickUrl.isNotEmpty()) {
                    val ownAdUrl: String = SOMUtil.getOwnAdUrl(context, clickUrl)
                    SOMAdModel().getOwnAdClick(ownAdUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 发送自有素材展示上报
         * @param context 上下文
         * @param showUrl 自有素材展示上报链接
         */
        fun reportShow(context: Context?, showUrl: String?) {
            // Same flow as reportClick but for impressions, with unsubscription also moved to the
            // io scheduler.
            try {
                if (context != null && showUrl != null && showUrl.isNotEmpty()) {
                    val ownAdUrl: String = SOMUtil.getOwnAdUrl(context, showUrl)
                    SOMAdModel().getOwnAdView(ownAdUrl)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Entry point that binds one bean to one container. Steps run in a fixed order: bookkeeping,
     * listeners, logo, content, recommend config, then click wiring and the impression. Any
     * exception in those steps ends in onAdRenderFail, so a partly wired view is reported as
     * failed.
     */
    override fun prepare(
        activity: Activity,
        baseNativeView: BaseNativeView,
        adNativeBean: AdNativeBean,
        container: ViewGroup,
        nativeViewCallback: IBaseNativeViewListener?,
        wrappedAdFormat: Int
    ) {
        try{
            // When checkNull reports true, prepare returns before any state changes and without
            // calling the failure callback.
            if(checkNull(activity,baseNativeView,adNativeBean,container, nativeViewCallback)){
                return
            }
            super.prepare(activity, baseNativeView, adNativeBean, container, nativeViewCallback,wrappedAdFormat)
            // The first bean wins; later prepare calls on this renderer only add map entries and
            // leave the active bean to the activation listener.
            if (mActivatedAdNativeBean == null) {
                mActivatedAdNativeBean = adNativeBean
            }

            // WeakReference keys compare by identity, so each call adds a new entry even for a
            // container already in the map.
            mViewBeanMap[WeakReference(container)] = adNativeBean

            // Prefers the platform context and falls back to the container's context; this context
            // is captured by every click listener wired below.
            val context: Context = BBAdPlatform.getInstance().context ?: container.context

            // The wrapped listener is stored because click and show paths run later, outside this
            // call.
            mBaseNativeViewListener = getNativeViewCallback(nativeViewCallback)

            val content = adNativeBean.content
            // Either cast may yield null; later code always prefers the OwnBean field and falls
            // back to the AdOwnData field for the type code and config.
            val adOwnData: AdPlacement.AdUnit.AdOwnData? =
                content.`object` as? AdPlacement.AdUnit.AdOwnData
            val ownBean: OwnBean? = content.ownBean as? OwnBean

            // 获取横版视频播放容器管理控制器
            val sideRecommendRenderView: SOMSideRecommendRenderView? = baseNativeView as? SOMSideRecommendRenderView
            // Clicks from the full-screen action pass fromFullScreen = true, so pause and resume
            // act on the full-screen playback controller instead of the native helper.
            sideRecommendRenderView?.let {
                mSideRecommendRenderView = it
                it.setOnFullScreenActionClickListener {
                    handleAdActionClick(context, adOwnData, ownBean, activity, true)
                }
            }
            val toLandingPageClickViewListParam: MutableList<View>? = baseNativeView.toLandingPageClickViewList
            // Landing-page views join mClickViewList; onClick later attaches a click handler to
            // every view in that list.
            if (toLandingPageClickViewListParam != null && !toLandingPageClickViewListParam.isEmpty()) {
                mClickViewList.addAll(toLandingPageClickViewListParam)
            }
            // The replay view restarts the video of this placement unless the view reports that it
            // registers its own replay listener.
            if (!baseNativeView.aloneRegisterReplayClickListener()) {
                baseNativeView.getReplayView()?.setOnClickListener(OnLimitClickHelper {
                    VideoHelper.getDefault().reStart(mPlacementId)
                })
            }
            // Logo handling reads only AdOwnData; an OwnBean-only ad gets the hidden-logo branch
            // because data is null.
            handleLogoDisplay(context, baseNativeView, adOwnData)

            // 监听容器激活，切换当前广告数据
            setupViewChangeNotifier(baseNativeView)

            val webView: WebView? = content.webView
            // WebView content and native media are exclusive: a WebView hides the image and video
            // views, otherwise audio and video are set up.
            if (webView != null) {
                handleWebViewContent(webView, baseNativeView)
            } else {
                handleMediaContent(context, adNativeBean, baseNativeView, container, nativeViewCallback)
            }
            // The recommend-app path needs all of: type code OperationRecommendApp, a non-empty
            // config and a config that parses; otherwise selfMediaRecommendConfig stays as it was.
            val invokeTypeCode = ownBean?.invokeTypeCode ?: adOwnData?.invokeTypeCode
            val adOwnBeanConfig = ownBean?.adConfig ?: adOwnData?.adConfig
            if (!invokeTypeCode.isNullOrEmpty() && invokeTypeCode == "OperationRecommendApp" && !adOwnBeanConfig.isNullOrEmpty()) {
                selfMediaRecommendConfig = JsonUtil.fromJson(
                    adOwnBeanConfig,
                    object : TypeToken<SelfMediaRecommendConfig>() {}.type
                )
                selfMediaRecommendConfig?.let {
                    // Picks the first known app whose appID equals the config's appID; with no
                    // match appInfo stays null and the recommend show and click reports are
                    // skipped.
                    val list = BBAdPlatformStrategy.getAppInfo(context)
                    val appProductInfo = list.firstOrNull {  appInfo ->
                        appInfo.appID == it.appID
                    }
                    appProductInfo?.let { appProductInfo ->
                        var pkgNameKey = appProductInfo.packageNameKey
                        // A market-specific package name replaces the default key. For example,
                        // market tag "X" with data [{marketCode "X", pkName "p2"}] gives
                        // pkgNameKey "p2"; no match or a parse failure keeps packageNameKey.
                        runCatching {
                            // 获取市场渠道标识
                            val marketChannel = BBMarketSDKManager.get().getMarketTag("")
                            if(!marketChannel.isNullOrEmpty() && appProductInfo.marketPackageNameData.isNotEmpty()){
                                //从marketPackageNameData中获取marketChannel对应的包名
                                val marketPackageNameList: List<MarketPackageNameInfo> = JsonUtil.fromJson(
                                    appProductInfo.marketPackageNameData,
                                    object : TypeToken<List<MarketPackageNameInfo>>() {}.type
                                )
                                val marketPackageNameInfo = marketPackageNameList.firstOrNull { info -> info.marketCode == marketChannel }
                                if (marketPackageNameInfo != null) {
                                    pkgNameKey = marketPackageNameInfo.pkName
                                }
                            }
                        }.onFailure {
                            LogUtil.e { "Failed to parse market package name" }
                        }
                        // The report carries the resolved package name and placement; an unset
                        // mPlacementId becomes the text "null" through toString.
                        val selfMediaAppInfoReport = SelfMediaAppInfoReport(
                            appProductInfo.appID,
                            appProductInfo.appName,
                            appProductInfo.appProductID,
                            appProductInfo.productID,
                            appProductInfo.marketDirectData,
                            appProductInfo.marketPackageNameData,
                            appProductInfo.marketSilentData,
                            pkgNameKey,
                            mPlacementId.toString(),
                            it.androidDeepLink,
                            0,
                            adOwnData?.adID ?: 0,
                            adOwnData?.activeTagIDs ?: ""
                        )
                        it.appInfo = selfMediaAppInfoReport
                    }
                }
            }
            // Click handlers are attached before show, and show calls onAdShow synchronously
            // inside prepare.
            onClick(context, adOwnData, ownBean, activity)
            show(mBaseNativeViewListener, context, adOwnData, ownBean)
        }catch (e: Exception) {
            // The failure code and message are built from the stack trace; steps already done,
            // such as map entries and listeners, are not undone.
            LogUtil.e({ "OwnNativeViewRender prepare" }, e)
            nativeViewCallback?.onAdRenderFail(
                50004,
                CoreErrorCode.getErrorMessage(
                    50004,
                    StackTraceUtil.getString(e)
                )
            )
        }
    }

    /**
     * Plays only a file already downloaded for this URL; nothing is downloaded here. Because the
     * manual play-audio views call this same method, the disable-autoplay flag also blocks them.
     */
    private fun handleAudio(context: Context, audioUrl: String, mediaInterface: MediaInterface?) {
        if (audioUrl.isEmpty()) {
            return
        }
        // The flag is checked before the file lookup, so disabled audio never touches storage.
        if (mParam != null && mParam.isDisableOwnAudioAutoPlay) {
            return
        }
        // Errors from path lookup or player init are logged and ignored; no callback reports them.
        runCatching {
            val audioPath: String = SOMUtil.getAudioDownloadPath(context.applicationContext, audioUrl)
            if (audioPath.isNotEmpty() && File(audioPath).exists()) {
                AudioHelper.getDefault().init(context, mPlacementId, audioPath, mediaInterface)
            }
        }.onFailure {
            LogUtil.e { "Permission denied when accessing audio file: $audioUrl" }
        }
    }

    /**
     * Allocates a full ARGB_8888 bitmap of the given size, four bytes per pixel; a 1080 by 608
     * layout costs 2,626,560 bytes. Callers pass only positive sizes, because createBitmap throws
     * on zero or negative ones.
     */
    private fun createColorBitmap(color: Int, width: Int, height: Int): Bitmap? {
        // 创建一个与视图大小相同的空白Bitmap
        val originBitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // 用纯色填充
        originBitmap.eraseColor(color)
        return originBitmap
    }

    /**
     * 创建媒体接口
     *
     * @param mediaInterface
     * @return
     */
    private fun createMediaInterface(mediaInterface: MediaInterface?, nativeViewCallback: IBaseNativeViewListener?): MediaInterface {
        // Forwards every event to the view's own interface first, then adds the start and error
        // notifications the ad listener needs; update and complete events reach only the view's
        // interface.
        return object : MediaInterface {
            override fun onPrepared(duration: Int, remainDuration: Int) {
                mediaInterface?.onPrepared(duration, remainDuration)
                // onVideoStart fires on every onPrepared, so a player that prepares again reports
                // another start.
                nativeViewCallback?.onVideoStart()
            }

            override fun onUpdated(remainDuration: Int) {
                mediaInterface?.onUpdated(remainDuration)
            }

            override fun onComplete(duration: Int) {
                mediaInterface?.onComplete(duration)
            }

            /**
             * The error message is built from what and the text of extra; both are passed through
             * unchanged.
             */
            override fun onError(what: Int, extra: Int) {
                mediaInterface?.onError(what, extra)
                //广告状态处理
                nativeViewCallback?.onVideoError(what, extra, CoreErrorCode.getErrorMessage(what, extra.toString()))
            }
        }
    }

    /**
     * 安全回收Bitmap
     */
    private fun Bitmap.recycleSafe() {
        // Skips bitmaps already recycled, so both the UI-thread branch and the error path may call
        // it without a double recycle.
        if (!isRecycled) {
            recycle()
        }
    }

    /**
     * 处理音频和视频内容
     */
    private fun handleMediaContent(context: Context, adNativeBean: AdNativeBean, baseNativeView: BaseNativeView, container: ViewGroup?, nativeViewCallback: IBaseNativeViewListener?) {
        // Media content means no preloaded page, so handleOpenWeb handles clicks again.
        preLoadWebViewSuccess = false
        var autoPlayPlacement = false
        // Placements listed here count as autoplay placements, which suppresses mode-1 audio
        // autoplay for them.
        when (mPlacementId) {
            "41", "48", "62", "63", "66", "70", "31", "68", "30", "71", "10008", "42", "61", "46", "50", "43", "17", "32" -> autoPlayPlacement = true
            else -> {}
        }
        // Mode 1 requests audio autoplay; mode 4 requests video.
        val autoPlayAudioMode = adNativeBean.mode == 1
        // && binds tighter than ||: audio starts for mode 1 outside the autoplay list, or for the
        // five listed placements whatever the mode. For example, placement "41" in mode 1 gets no
        // audio, "5" in mode 1 gets audio, and "10" in mode 4 gets audio as well as video.
        if (autoPlayAudioMode && !autoPlayPlacement || mPlacementId == "10" || mPlacementId == "11" || mPlacementId == "47" || mPlacementId == "49" || mPlacementId == "79") {
            handleAudio(context, mActivatedAdNativeBean?.content?.audioLink ?: "", baseNativeView.mediaInterface)
        }
        // The link is read at click time from the active bean, so after an activation switch the
        // same views play the new ad's audio.
        baseNativeView.getPlayAudioViewList()?.forEach {
            it?.setOnClickListener(OnLimitClickHelper {
                handleAudio(context, mActivatedAdNativeBean?.content?.audioLink ?: "", baseNativeView.mediaInterface)
            })
        }
        // Only mode 4 sets up video; other modes leave the video layout as the view supplied it.
        if (adNativeBean.mode == 4) {
            val videoLayout = baseNativeView.videoLayout
            if (videoLayout != null) {
                handleVideo(context, container, adNativeBean.content, mClickViewList, videoLayout, baseNativeView, true, nativeViewCallback)
            }
        }
    }

    /**
     * The video layout is made visible and counted as a click target before the local file is
     * checked; when the file is missing the method returns there without any playback setup.
     */
    private fun handleVideo(context: Context, container: ViewGroup?, content: AdNativeContentBean, clickViewList: MutableList<View>, videoLayout: ViewGroup?, baseNativeView: BaseNativeView, closeBtnVisible: Boolean, nativeViewCallback: IBaseNativeViewListener?) {
        val videoLink = content.materialUrl
        val imageViewList = baseNativeView.imageViewList
        // A missing link or layout sends the base class the image-visible state instead.
        if (!videoLink.isNullOrEmpty() && videoLayout != null) {
            //视频展示
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true)
            // The video layout becomes the only click target when nothing else registered one.
            if (clickViewList.isEmpty()) {
                clickViewList.add(videoLayout)
            }
            //检查本地视频文件
            val vl: String = VideoUtil.getVideoDownloadPathOkHttp(context.applicationContext, videoLink) ?: ""
            // Playback needs a non-empty local path whose file exists.
            if (vl.isEmpty() || !isFileExists(vl)) {
                return
            }
            // Centres the surface inside a LinearLayout container; other container types get
            // centring from their layout params.
            if (videoLayout is LinearLayout) {
                videoLayout.gravity = Gravity.CENTER
            }
            // Captured before the async call so the callback uses this view's interface.
            val mediaInterface = baseNativeView.mediaInterface
            //异步获取视频首帧
            VideoUtil.getFrameAtFirstTimeAsync(vl) { bitmap ->
                if (bitmap == null) {
                    // 首帧获取失败时通知错误
                    safeCallOnError(mediaInterface, 50033, 0)
                }
                // A null bitmap reports error 50033 but still continues, and then only the
                // configured size feeds the layout. When the layout has no size yet, the work is
                // posted to its queue so setVideoLayout sees measured dimensions.
                if (videoLayout.height != 0 && videoLayout.width != 0) {
                    setVideoLayout(context, bitmap, content, videoLayout, videoLink, vl, closeBtnVisible, mediaInterface, nativeViewCallback)
                } else {
                    LogUtil.iP(mPlacementId) {
                        "handleVideo after onGlobalLayout videoLayout height:${videoLayout.height}, width:${videoLayout.width}"
                    }
                    // Runs after the current layout pass on the view's queue; the same captured
                    // arguments are used.
                    videoLayout.post {
                        setVideoLayout(context, bitmap, content, videoLayout, videoLink, vl, closeBtnVisible, mediaInterface, nativeViewCallback)
                    }
                }
            }
        } else {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, false)
        }
    }

    /**
     * Only guards against a null interface; exceptions from onError propagate to the caller.
     */
    private fun safeCallOnError(mediaInterface: MediaInterface?, what: Int, extra: Int) {
        mediaInterface?.onError(what, extra)
    }

    /**
     * 处理WebView内容
     */
    private fun handleWebViewContent(webView: WebView, baseNativeView: BaseNativeView) {
        //标记网页已预加载
        preLoadWebViewSuccess = true
        // 检查是否需要由SDK加载网页
        val param: AdParam.Base? = if (mParam != null) mParam else null
        // The SDK loads the page only when SDK WebView loading is on and the page was not
        // preloaded; in every other case the WebView is left as it came. The link is read from the
        // active bean, which may differ from the bean passed to this prepare.
        if (param != null && param.isSdkWebViewEnable && !param.isPreLoadWeb) {
            // 获取web素材链接并加载
            mActivatedAdNativeBean?.content?.webLink?.let { link ->
                webView.loadUrl(link)
            }
        }

        // 隐藏可能存在的图片和视频视图
        goneVideoAndImageVisible(baseNativeView.imageViewList, baseNativeView.videoLayout, mClickViewList)
    }

    /**
     * 隐藏可能存在的图片和视频视图，并移除不可见的点击视图
     */
    private fun goneVideoAndImageVisible(imageViewList: List<ImageView?>?, videoLayout: ViewGroup?, clickViewList: MutableList<View?>?) {
        // Hiding happens before the scan below, so the video layout and images drop out of the
        // click list if they were in it.
        videoLayout?.visibility = View.GONE
        imageViewList?.forEach { imageView -> imageView?.visibility = View.GONE }
        //用于有效点击的viewList
        if (clickViewList != null) {
            // Removes every listed view that is not VISIBLE, whether GONE or INVISIBLE; null
            // entries stay. For example, a list of the video layout and a visible title loses only
            // the video layout, and the log reports 1.
            val iterator: MutableIterator<View?> = clickViewList.iterator()
            var removeCount = 0
            while (iterator.hasNext()) {
                val view = iterator.next()
                if (view != null && view.visibility != View.VISIBLE) {
                    iterator.remove()
                    removeCount++
                }
            }
            LogUtil.eP(mPlacementId) {
                "BaseNativeViewRender changeVideoAndImageVisible remove $removeCount views which are not VISIBLE."
            }
        }
    }

    /**
     * Picks a status label in priority order: installed package gives the open label, a finished
     * local download gives the install label, a non-direct download gives the channel label only
     * with network, and then no network gives empty while network gives the download label. An
     * empty id returns empty before the network check.
     */
    private fun getActiveTypeString(context: Context, uniqueId: String, installed: Boolean, directDown: Boolean): String {
        if (uniqueId.isEmpty()) {
            return ""
        }
        val netActive = NetworkUtils.isNetActive()
        // Network state is read once up front, even on paths that do not use it.
        return when {
            ApkUtil.isInstalled(context, uniqueId) -> {
                "打开"
            }
            installed -> {
                "安装"
            }
            // Example: not installed, not downloaded and not a direct download gives the channel
            // label online and an empty string offline.
            !directDown -> {
                if (netActive) "跳转渠道" else ""
            }
            !netActive -> {
                ""
            }
            else -> {
                "下载"
            }
        }
    }

    /**
     * 发送业务点击上报事件
     * @param context
     * @param bean
     */
    private fun sendAnalyticsEventOnClick(context: Context, bean: AdOwnDownloadApp) {
        // Sends the click analytics for self-products only. Each pad field is chosen on its own
        // when non-empty, whereas clickActionDownloadApp switches to pad values only when both pad
        // fields are set.
        if (!mEnableOwnStat) return
        runCatching {
            val pad = SOMUtil.isPad(context)
            // The pad key is used when the device is a pad and that key is non-empty, independent
            // of the link choice.
            val uniqueId = if (pad && !bean.padAppKey.isNullOrEmpty()) bean.padAppKey else bean.appKey
            val link = if (pad && !bean.padLink.isNullOrEmpty()) bean.padLink else bean.link
            // runCatching is inline, so these returns leave the whole method.
            if (bean.isSelfProduct != 1 || uniqueId.isNullOrEmpty()) return
            val placement = mPlacementId ?: return
            //获取广告位id相关
            val placementId = placement.toIntOrNull() ?: return
            val analyticsEventRecorder = mIAnalyticsEventRecorder
            if (analyticsEventRecorder != null) {
                // 构造点击上报数据
                val clickData: MutableMap<String, String> = hashMapOf()
                // 检查安装包是否已下载完成
                val systemDownloadBean = SystemDownloadBean()
                systemDownloadBean.setUniqueId(uniqueId)
                systemDownloadBean.setName(bean.title)
                systemDownloadBean.setUrl(link)
                systemDownloadBean.setShowNotification(true)
                // Looks up a previously recorded download for this app.
                val adDownloadBean: AdDownloadBean? = DownloadDao.getInstance(BaseDBHelper.getInstance(context))
                    .queryAdDownloadBean(systemDownloadBean.type, systemDownloadBean.uniqueId, systemDownloadBean.url)
                // Counts as installed only when a record exists, the system reports state 8 for
                // its download id and the file at its path still exists.
                val installed = adDownloadBean != null && DownloadUtil.queryDownloadState(context, adDownloadBean.downloadId) == 8 && File(adDownloadBean.path).exists()
                val directDown = bean.isDirectDownload == 1

                // With the recorder present, one map entry of unique id to label is tracked under
                // the placement's event name.
                val value = getActiveTypeString(context, uniqueId, installed, directDown)
                clickData[uniqueId] = value
                // Falls back to "ZK" plus the id when the map lacks the placement.
                analyticsEventRecorder.startTrack(mMap[placementId] ?: "ZK${placementId}", clickData)
            }
        }.onFailure {
            LogUtil.e { "Failed to send analytics event on click" }
        }
    }

    /**
     * 发送业务曝光上报事件
     * @param context
     * @param data
     * @param ownBean
     */
    private fun sendAnalyticsEventOnShow(context: Context, data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?) {
        // Impression analytics only for the DownLoadApp type with a non-empty config, and only for
        // self-products with a usable app key.
        if (!mEnableOwnStat) return
        runCatching {
            val invokeTypeCode = ownBean?.invokeTypeCode ?: data?.invokeTypeCode
            val adOwnBeanConfig = ownBean?.adConfig ?: data?.adConfig
            // Any other type code, or missing config, returns before parsing.
            if ("DownLoadApp" != invokeTypeCode || adOwnBeanConfig.isNullOrEmpty()) return
            //解析自有媒体下载应用
            val bean: AdOwnDownloadApp = JsonUtil.fromJson(adOwnBeanConfig, object : TypeToken<AdOwnDownloadApp>() {}.type) ?: return
            var uniqueId = bean.appKey
            if (SOMUtil.isPad(context) && !bean.padAppKey.isNullOrEmpty()) {
                uniqueId = bean.padAppKey
            }
            // Unlike the click path, the pad key is chosen here without looking at the pad link.
            if (bean.isSelfProduct == 1 && !uniqueId.isNullOrEmpty()) {
                val placement = mPlacementId ?: return
                val placementId = placement.toIntOrNull()
                if (placementId == null) {
                    LogUtil.e { "Invalid placement ID format: $placement" }
                    return
                }
                // The ad id is sent as text; with data null it becomes "null".
                mIAnalyticsEventRecorder?.recordEvent(mMap[placementId]
                    ?: "ZK$placementId", data?.adID.toString(), uniqueId)
            }
        }.onFailure {
            LogUtil.e { "Failed to send analytics event" }
        }
    }

    /**
     * 展示回调及展示上报
     * @param nativeViewCallback
     * @param context
     * @param data
     * @param ownBean
     */
    private fun show(nativeViewCallback: IBaseNativeViewListener?, context: Context, data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?) {
        // Order is analytics, recommend-app show report, onAdShow, view-URL report, then the
        // show-limit count; the count is saved only when mShouldCountShow, a placement id and data
        // are all present.
        sendAnalyticsEventOnShow(context, data, ownBean)
        //推荐应用上报
        selfMediaRecommendConfig?.let { recommendApp ->
            recommendApp.appInfo?.let { BBAdPlatformStrategy.weMediaShow(JsonUtil.toJson(it)) }
        }
        // onAdShow runs even when data and ownBean are both null.
        nativeViewCallback?.onAdShow()
        data?.viewUrl?.takeIf { it.isNotEmpty() }?.let {
            reportShow(context, it)
        }
        // Saved counts feed the own-ad limit manager, so disabling mShouldCountShow keeps this ad
        // out of show limits.
        if (!mShouldCountShow) return
        val placementId = mPlacementId ?: return
        data?.let {
            OwnAdLimitManager.getInstance().saveOwnAdShow(context, placementId, data.adID)
        }
    }

    /**
     * 点击处理：需要家长验证时先验证，再执行点击
     */
    private fun handleAdActionClick(context: Context, data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?, activity: Activity, fromFullScreen: Boolean) {
        // Common click entry for native views and the full-screen action. NoOperate returns before
        // any analytics or pause; every other type pauses first and depends on a later path to
        // resume.
        val invokeTypeCode = ownBean?.invokeTypeCode ?: data?.invokeTypeCode
        // NoOperate ends here, so the NoOperate branch in clickAction is not reached from this
        // path.
        if (invokeTypeCode == "NoOperate") {
            return
        }
        // Click analytics fire before the parent check, so a click cancelled at the check is still
        // counted here.
        mBaseNativeViewListener?.onAdClickAnalysis()
        pauseForAction(fromFullScreen)
        BusinessValidViewClickUtil.validViewClick(mPlacementId)
        val ownClickCallBack = BBAdPlatform.getInstance().adConfig?.apiClickCallBack
        // The parent dialog appears only when a check is needed, the callback exists and both
        // placement and ad id are present; otherwise the click proceeds at once.
        if (isNeedCheckParent(invokeTypeCode, ownClickCallBack, data) && ownClickCallBack != null) {
            // toInt here throws on a non-numeric placement id, which would escape this click
            // handler.
            val placementId = mPlacementId?.toInt()
            val adID = data?.adID
            if (placementId != null && adID != null) {
                mSOMNativeHelper?.setExternalDialogShowing(true)
                // The external-dialog flag is set before the dialog and cleared in each outcome;
                // cancel and dismiss resume playback without clicking.
                ownClickCallBack.showParentCheck(placementId, adID, object : AdConfig.IDialogCallBack {
                    override fun onCancel() {
                        mSOMNativeHelper?.setExternalDialogShowing(false)
                        resumeVideoAndAd(fromFullScreen)
                    }

                    // The caller may keep playback paused by passing disableResume; the click
                    // proceeds either way.
                    override fun onConfirm(disableResume: Boolean) {
                        mSOMNativeHelper?.setExternalDialogShowing(false)
                        if (!disableResume) {
                            resumeVideoAndAd(fromFullScreen)
                        }
                        onAdClick(context, data, ownBean, activity, fromFullScreen)
                    }

                    override fun onDismiss() {
                        mSOMNativeHelper?.setExternalDialogShowing(false)
                        resumeVideoAndAd(fromFullScreen)
                    }
                })
                return
            }
        }
        // Paths without a parent check still run with playback paused from pauseForAction above.
        onAdClick(context, data, ownBean, activity, fromFullScreen)
    }

    /**
     * 是否需要家长验证
     */
    private fun isNeedCheckParent(invokeTypeCode: String?, ownClickCallBack: AdConfig.IApiClickCallBack?, data: AdPlacement.AdUnit.AdOwnData?): Boolean {
        // isShowCheck 1 always requires the check. Otherwise only DownLoadApp with a callback asks
        // userActivateParentCheck. Example: isShowCheck 0 and type OpenWeb returns false.
        val showCheck = data != null && data.isShowCheck == 1
        return if (!showCheck && "DownLoadApp" == invokeTypeCode && ownClickCallBack != null) {
            ownClickCallBack.userActivateParentCheck()
        } else {
            showCheck
        }
    }

    /**
     * 发送自有点击上报
     * @param context
     * @param data
     */
    private fun onAdClick(context: Context, data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?, activity: Activity, fromFullScreen: Boolean) {
        runCatching {
            // The click count uses the placement id from the ad params, not mPlacementId, and ad
            // id 0 when data is null.
            val placementId = mParam?.placementId
            placementId?.let {
                // 记录点击次数
                OwnAdLimitManager.getInstance().saveOwnAdClick(context, it, data?.adID ?: 0)
            }
            // 点击上报
            data?.clickUrl.takeIf {
                it?.isNotEmpty() == true
            }?.let {
                reportClick(context, data?.clickUrl)
            }
            // Runs after the count and report, so those happen even when the action fails or is
            // declined at a prompt.
            clickAction(context, data, ownBean, activity, fromFullScreen)
        }.onFailure {
            LogUtil.e { "Failed to handle ad click event" }
        }
    }

    /**
     * 处理点击事件
     * @param context
     * @param data
     * @param ownBean
     */
    private fun onClick(context: Context, data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?, activity: Activity) {
        // setOnClickListener replaces any listener the view already had; the helper limits
        // repeated taps before handleAdActionClick runs.
        mClickViewList.takeIf {  it.isNotEmpty() }?.let { clickViewList ->
            clickViewList.forEach { view ->
                view.setOnClickListener(
                    OnLimitClickHelper { handleAdActionClick(context, data, ownBean, activity, false) }
                )
            }
        }
    }

    private fun clickAction(context: Context, data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?, activity: Activity, fromFullScreen: Boolean) {
        // Dispatches on the invoke type code with the OwnBean fields preferred. A missing config
        // resumes playback and returns without onAdClick.
        try {
            val ownClickCallBack = BBAdPlatform.getInstance().adConfig?.apiClickCallBack
            val invokeTypeCode = ownBean?.invokeTypeCode ?: data?.invokeTypeCode
            val adOwnBeanConfig = ownBean?.adConfig ?: data?.adConfig
            // Empty config ends the click after resuming, so the listener never sees onAdClick for
            // it.
            if (adOwnBeanConfig.isNullOrEmpty()) {
                resumeVideoAndAd(fromFullScreen)
                return
            }
            // Each branch owns the resume and click callback for its path; the prompt-based
            // branches resume inside showOwnOpenDownloadPrompt.
            when (invokeTypeCode) {
                "DownLoadApp" -> clickActionDownloadApp(context, activity, adOwnBeanConfig, data, ownBean, ownClickCallBack, fromFullScreen)
                "OpenWeb" -> handleOpenWeb(context, data, ownBean, adOwnBeanConfig, ownClickCallBack)
                "OpenProgram" -> handleOpenProgram(
                    data,
                    ownBean,
                    adOwnBeanConfig,
                    ownClickCallBack,
                    fromFullScreen
                )
                "OpenExternalApp" -> showOwnOpenDownloadPrompt(invokeTypeCode, ownClickCallBack, data, ownBean, OPEN_THIRD_APP, adOwnBeanConfig, null, fromFullScreen) {
                    handleOpenExternalApp(
                        context,
                        data,
                        ownBean,
                        adOwnBeanConfig,
                        ownClickCallBack
                    )
                }
                "Business" -> handleBusiness(
                    data,
                    ownBean,
                    adOwnBeanConfig,
                    ownClickCallBack,
                    fromFullScreen
                )
                "NoOperate" -> resumeVideoAndAd(fromFullScreen)
                //运营推荐应用
                "OperationRecommendApp" -> {
                    // Package and name come from the recommend config's appInfo; both are empty
                    // when no matching app was found in prepare.
                    val appPackageName = selfMediaRecommendConfig?.appInfo?.packageNameKey ?: ""
                    val appName = selfMediaRecommendConfig?.appInfo?.appName ?: ""
                    var deepLink = selfMediaRecommendConfig?.androidDeepLink ?: ""
                    val trackID = data?.trackID ?: ""
                    if (trackID.isNotEmpty()) {
                        if (deepLink.isNotEmpty()) {
                            deepLink += if (deepLink.contains("?")) {
                                "&TrackID=${trackID}"
                            } else {
                                "?TrackID=${trackID}"
                            }
                        } else {
                            deepLink = "TrackID=${trackID}"
                        }
                    }
                    if (deepLink.isNotEmpty()) {
                        //拓展其他参数
                        if (selfMediaRecommendConfig?.isPopulateDeeplinkMediaIDs == true) {
                            // Placement 0 is used when the id is unset; toInt throws on a
                            // non-numeric id and the outer catch ends the click.
                            val mediaBean = ownClickCallBack?.getAdMediaBean(mPlacementId?.toInt() ?: 0)
                            runCatching {
                                // The data parameter is rewritten only when URL-decoding changes
                                // it, and formatting happens only when a media bean exists.
                                val dataParam: String = UrlParamParser.extractParamValue(deepLink, "data", false)
                                if (dataParam.isNotEmpty()) {
                                    var replaceParam = UrlParamParser.safeUrlDecode(dataParam)
                                    // Example: a decoded template with two %d placeholders,
                                    // albumId "12" and singleId "x" becomes 12 and 0; without a
                                    // media bean the decoded text is encoded again unchanged.
                                    if (replaceParam != dataParam) {
                                        if (mediaBean != null) {
                                            // String.format throws when the template has more
                                            // placeholders than the two values; runCatching logs
                                            // that and keeps the link as it was.
                                            replaceParam = replaceParam.format(mediaBean.albumId.toIntOrNull() ?: 0, mediaBean.singleId.toIntOrNull() ?: 0)
                                        }
                                        LogUtil.iP(mPlacementId) { "deepLink替换的内容为：$replaceParam" }
                                        val encodedParam: String = UrlParamParser.safeUrlEncode(replaceParam)
                                        deepLink = deepLink.replace(dataParam, encodedParam)
                                    }
                                }
                            }.onFailure {
                                LogUtil.e(mPlacementId) { "extractParamValue failed：$it" }
                            }
                        }
                        // Stored on appInfo so the click report JSON carries the final link.
                        selfMediaRecommendConfig?.appInfo?.deepLink = deepLink
                        LogUtil.iP(mPlacementId) { "传递的deepLink：$deepLink" }
                    }
                    //已安装则直接打开
                    if(PackageUtil.checkPackage(context, appPackageName)){
                        // Installed app: open prompt, then launch with the deep link, click
                        // callback and a click report with clickState 3.
                        showOwnOpenDownloadPrompt(invokeTypeCode, ownClickCallBack, data, ownBean, OPEN_THIRD_APP, adOwnBeanConfig, appName, fromFullScreen) {
                            PackageUtil.launchApp(context, appPackageName, deepLink)
                            onClickCallback(ownBean)
                            selfMediaRecommendConfig?.appInfo?.let {
                                it.clickState = 3
                                weMediaClickReport(JsonUtil.toJson(it))
                            }
                        }
                    }else{
                        // Not installed: market prompt, then a market jump that receives the deep
                        // link as its link argument, and a click report with clickState 1.
                        showOwnOpenDownloadPrompt(invokeTypeCode, ownClickCallBack, data, ownBean, JUMP_MARKET, adOwnBeanConfig, appName, fromFullScreen) {
                            handleJumpToMarket(appPackageName, deepLink, ownBean, selfMediaRecommendConfig?.appInfo, fromFullScreen)
                            selfMediaRecommendConfig?.appInfo?.let {
                                it.clickState = 1
                                weMediaClickReport(JsonUtil.toJson(it))
                            }
                        }
                    }
                }
                else -> {
                    // Unknown type codes resume playback and count as a click with no further
                    // action.
                    resumeVideoAndAd(fromFullScreen)
                    onClickCallback(ownBean)
                }
            }
        } catch (exception: Exception) {
            // Exceptions are printed only; playback stays paused when one occurs before a resume.
            exception.printStackTrace()
        }
    }

    /**
     * 跳转到广告配置中的链接
     * @param context 上下文对象
     * @param data 广告数据
     * @param ownBean 自媒体数据
     * @param adOwnBeanConfig 自媒体数据配置信息
     * @param adConfigCallBack 广告配置回调，通过该回调实现跳转
     */
    private fun handleOpenWeb(context: Context, data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?, adOwnBeanConfig: String?, adConfigCallBack: AdConfig.IApiClickCallBack?) {
        // 预加载的网页已展示时不再处理原生点击
        if (preLoadWebViewSuccess) {
            // A preloaded page handles its own clicks, so this returns without onClickCallback.
            return
        }

        var packageChannelId = ""
        val anyPackage = adOwnBeanConfig ?: ""
        try {
            // A parse returning null leaves through this return, skipping onClickCallback; an
            // exception instead falls to the catch, after which onClickCallback still runs.
            val adOwnOpenWeb: AdOwnOpenWeb = JsonUtil.fromJson(anyPackage, object : TypeToken<AdOwnOpenWeb>() {}.type) ?: return

            // A non-empty track id is set on the shared network client with the "TrackID=" prefix,
            // so it applies to that client's later requests.
            if (data !== null && data.trackID !== null) {
                packageChannelId = data.trackID
            }
            // 如果 packageChannelId 长度大于 0，设置跟踪 ID
            if (packageChannelId.isNotEmpty()) {
                BBNetwork.getInstance().setTrackId("TrackID=$packageChannelId")
            }
            // 系统浏览器打开失败或未配置时使用H5容器
            if (adOwnOpenWeb.isSystemBrowser != 1 || !PackageUtil.openApp(context, adOwnOpenWeb.link)) {
                // The in-app page via the callback is used when the system browser is not chosen
                // or fails to open the link.
                val ownCallbackInfo = buildCommonCallbackInfo(data)
                ownCallbackInfo.setTitle(adOwnOpenWeb.title)
                ownCallbackInfo.setUrl(adOwnOpenWeb.link)
                ownCallbackInfo.setLandscape(adOwnOpenWeb.isLandscape==1)
                ownCallbackInfo.setShowTitle(adOwnOpenWeb.isShowTitle==1)
                adConfigCallBack?.toWebView(ownCallbackInfo)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Called after the page request, whether it went to the browser or the in-app page.
        onClickCallback(ownBean)

    }

    /**
     * 跳转到广告配置中的Applet
     * @param data 广告数据
     * @param ownBean 自媒体数据
     * @param adOwnBeanConfig 自媒体数据配置信息
     * @param adConfigCallBack 广告配置回调，通过该回调实现跳转
     */
    private fun handleOpenProgram(data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?, adOwnBeanConfig: String?, adConfigCallBack: AdConfig.IApiClickCallBack?, fromFullScreen: Boolean) {
        // Fills applet fields, pauses and raises the external-dialog flag, then asks the callback
        // to open the applet; both outcomes clear the flag and resume.
        try {
            val ownAppletsData = adOwnBeanConfig ?: ""
            val adOwnApplet: AdOwnApplet = JsonUtil.fromJson(ownAppletsData, object : TypeToken<AdOwnApplet>() {}.type) ?: return
            //  小程序参数数据
            val ownCallbackInfo = buildCommonCallbackInfo(data)
            ownCallbackInfo.setMiniprogramType(adOwnApplet.miniprogramType)
            ownCallbackInfo.setMiniprogramID(adOwnApplet.miniprogramID)
            ownCallbackInfo.setMiniprogramPath(adOwnApplet.miniprogramPath)
            // Pauses again even though handleAdActionClick paused already; the calls are not
            // counted.
            pauseForAction(fromFullScreen)
            mSOMNativeHelper?.setExternalDialogShowing(true)
            // onClickCallback below runs right after this request, without waiting for confirm or
            // cancel.
            adConfigCallBack?.toApplet(ownCallbackInfo, object: AdConfig.IToAppletCallBack {
                override fun onConfirm() {
                    mSOMNativeHelper?.setExternalDialogShowing(false)
                    resumeVideoAndAd(fromFullScreen)
                }

                override fun onCancel() {
                    mSOMNativeHelper?.setExternalDialogShowing(false)
                    resumeVideoAndAd(fromFullScreen)
                }
            })
            // A null parse result returns before this, so no click callback is sent.
            onClickCallback(ownBean)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    private fun clickActionDownloadApp(
        context: Context,
        activity: Activity,
        adOwnBeanConfig: String?,
        data: AdPlacement.AdUnit.AdOwnData?,
        ownBean: OwnBean?,
        adConfigCallBack: AdConfig.IApiClickCallBack?,
        fromFullScreen: Boolean) {
        // A missing config logs and returns without resuming.
        if (adOwnBeanConfig.isNullOrEmpty()) {
            LogUtil.eP(mPlacementId) { "adConfig is null" }
            return
        }
        // Parsing failures become null so the branch below can resume playback before returning.
        val adOwnDownloadApp: AdOwnDownloadApp? = runCatching {
            JsonUtil.fromJson<AdOwnDownloadApp>(adOwnBeanConfig, object : TypeToken<AdOwnDownloadApp>() {}.type)
        }.getOrNull()

        adOwnDownloadApp ?: run {
            LogUtil.eP(mPlacementId) { "解析 AdOwnDownloadApp 数据失败" }
            resumeVideoAndAd(fromFullScreen)
            return
        }

        // Pad values replace phone values only when both the pad key and the pad link are
        // non-empty.
        var uniqueId = adOwnDownloadApp.appKey
        var link = adOwnDownloadApp.link
        // 如果是pad设备且有pad专用参数，优先使用pad参数
        if (SOMUtil.isPad(context) && !TextUtils.isEmpty(adOwnDownloadApp.padAppKey) && !TextUtils.isEmpty(adOwnDownloadApp.padLink)) {
            // Example: a pad with padAppKey set but padLink empty keeps appKey and link.
            uniqueId = adOwnDownloadApp.padAppKey
            link = adOwnDownloadApp.padLink
        }
        // Analytics run before the install check, on both the open and the market paths.
        sendAnalyticsEventOnClick(context, adOwnDownloadApp)

        //检查应用是否已安装
        if (PackageUtil.checkPackage(context, uniqueId)){
            // Installed package: open prompt, then launch by package with no deep link and count
            // the click.
            this.showOwnOpenDownloadPrompt("DownLoadApp", adConfigCallBack, data, ownBean, OPEN_THIRD_APP, adOwnBeanConfig, null, fromFullScreen) {
                PackageUtil.launchApp(context, uniqueId, null) //用 appKey 拉起应用
                onClickCallback(ownBean)
            }
            return
        }

        // Otherwise the market prompt leads to a jump with the app key as package name and the
        // link as the tracking source; the click callback comes from handleJumpToMarket.
        this.showOwnOpenDownloadPrompt("DownLoadApp", adConfigCallBack, data, ownBean, JUMP_MARKET, adOwnBeanConfig, null, fromFullScreen) {
            handleJumpToMarket(uniqueId, link, ownBean, null, fromFullScreen)
        }
    }

    private fun handleBusiness(data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?, adOwnBeanConfig: String?, adConfigCallBack: AdConfig.IApiClickCallBack?, fromFullScreen: Boolean) {
        // Builds a deep-link bean for the business callback, which then drives pause and resume
        // through its own callbacks; the click counts immediately.
        try {
            if (adOwnBeanConfig.isNullOrEmpty()) {
                LogUtil.eP(mPlacementId) { "adConfig is null" }
                return
            }
            val businessBean: AdOwnBusiness = JsonUtil.fromJson(adOwnBeanConfig, object : TypeToken<AdOwnBusiness>() {}.type) ?: return
            // Placement 0 and ad id 0 stand in when absent; toInt throws on a non-numeric
            // placement and the catch ends the click.
            val deepLinkBean = AdConfig.DeepLinkBean(mPlacementId?.toInt() ?: 0, data?.adID ?: 0, data?.title ?: "", businessBean.deeplink, data?.dotTag ?: "")
            val packageChannelId = data?.trackID ?: ""
            // 如果 packageChannelId 长度大于 0，设置跟踪 ID
            if (packageChannelId.isNotEmpty()) {
                BBNetwork.getInstance().setTrackId("TrackID=$packageChannelId")
            }
            // Pause and resume follow the business side's calls, not this method's flow.
            adConfigCallBack?.toAppBusiness(deepLinkBean, object : AdConfig.IDeepLinkBack {
                override fun onPause() {
                    pauseForAction(fromFullScreen)
                }

                override fun onResume() {
                    resumeVideoAndAd(fromFullScreen)
                }

            })
            // Runs right after the hand-off, before the business side resumes anything.
            onClickCallback(ownBean)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * 打开外部应用
     * @param context
     * @param data
     * @param ownBean
     * @param adConfig
     * @param adConfigCallBack
     */

    private fun handleOpenExternalApp(context: Context, data: AdPlacement.AdUnit.AdOwnData?, ownBean: OwnBean?, adConfig: String?, adConfigCallBack: AdConfig.IApiClickCallBack?) {
        // Runs as the prompt's confirm action. The open platform is used only for openType 0 with
        // key, secret and deep link all present and a loadable provider; otherwise openApp tries
        // installed apps and then the page.
        try {
            val data1 = adConfig ?: ""
            val adOwnOpenExternalApp: AdOwnOpenExternalApp = JsonUtil.fromJson(data1, object : TypeToken<AdOwnOpenExternalApp>() {}.type) ?: return
            val h5LinkTitle = adOwnOpenExternalApp.h5LinkTitle
            val h5Link = adOwnOpenExternalApp.h5Link
            val openDeepLink = adOwnOpenExternalApp.deeplink
            //配置了开放平台参数时，通过开放平台拉起
            if(adOwnOpenExternalApp.openType == 0 && !TextUtils.isEmpty(adOwnOpenExternalApp.openAppKey) && !TextUtils.isEmpty(adOwnOpenExternalApp.openSecretKey) && !TextUtils.isEmpty(openDeepLink)){
                // The provider type comes from openApp; a null provider falls back to openApp
                // below.
                val adOpenProvider = AdOpenProviderLoader.loadAdProvider(context, AdOpenProviderType.getAdOpenProviderType(adOwnOpenExternalApp.openApp))
                if (adOpenProvider != null) {
                    adOpenProvider.open(context, BaseAdOpenParam(adOwnOpenExternalApp.openAppKey, adOwnOpenExternalApp.openSecretKey, openDeepLink, object : IOpenAppCallback {
                        // Only failure is handled: the page opens with a title, portrait and the
                        // title bar shown.
                        override fun onFailed() {
                            val ownCallbackInfo = buildCommonCallbackInfo(data)
                            ownCallbackInfo.setTitle(h5LinkTitle ?: "")
                            ownCallbackInfo.setUrl(h5Link ?: "")
                            ownCallbackInfo.setLandscape(false)
                            ownCallbackInfo.setShowTitle(true)
                            adConfigCallBack?.toWebView(ownCallbackInfo)
                        }
                    }))
                } else {
                    // Same fallback as the non-platform branch, with empty strings for a missing
                    // title or link.
                    openApp(context, adOwnOpenExternalApp, data?.adID ?: 0, h5LinkTitle ?: "", h5Link ?: "", data?.dotTag ?: "")
                }
            }else{
                openApp(context, adOwnOpenExternalApp, data?.adID ?: 0, h5LinkTitle ?: "", h5Link ?: "", data?.dotTag ?: "")
            }
            // Counted as a click however the open was attempted; a null parse result returns
            // before this.
            onClickCallback(ownBean)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * 打开应用
     * @param context 应用的上下文
     * @param ownAdOpenExternalAppBean 应用的打开外部应用bean
     * @param adID 应用的广告id
     * @param h5LinkTitle 应用的h5链接标题
     * @param h5Link 应用的h5链接
     */
    private fun openApp(context: Context, ownAdOpenExternalAppBean: AdOwnOpenExternalApp?, adID: Int,
                        h5LinkTitle: String, h5Link: String, dotTag: String) {
        // Tries the phone app, then the pad app, then the page; no device check is made, so either
        // pair is tried on any device. Each app attempt needs both key and deep link non-empty and
        // the package installed.
        if (ownAdOpenExternalAppBean == null) return

        val appKey = ownAdOpenExternalAppBean.appKey
        val deepLink = ownAdOpenExternalAppBean.deeplink
        val padAppKey = ownAdOpenExternalAppBean.padAppKey
        val padDeepLink = ownAdOpenExternalAppBean.padDeeplink

        // The application context is used for launching and package checks.
        val appContext = context.applicationContext

        // 判断手机应用是否存在并尝试打开
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(deepLink) &&
            PackageUtil.checkPackage(appContext, appKey)) {
            // A successful match stops here, so the pad pair is never tried once the phone app is
            // found.
            PackageUtil.launchApp(appContext, appKey, deepLink)
            return
        }

        // 判断平板应用是否存在并尝试打开
        if (!TextUtils.isEmpty(padAppKey) && !TextUtils.isEmpty(padDeepLink) &&
            PackageUtil.checkPackage(appContext, padAppKey)) {
            // Reached only when the phone pair was missing or its package is not installed.
            PackageUtil.launchApp(appContext, padAppKey, padDeepLink)
            return
        }

        // 应用均未安装时通过H5打开
        val apiClickCallBack = BBAdPlatform.getInstance().adConfig?.apiClickCallBack
        // Without a click callback no page opens and the method ends silently.
        if (apiClickCallBack != null) {
            try {
                // Built by hand instead of through buildCommonCallbackInfo, so no own page show
                // time is set on this page request.
                val ownCallbackInfo = OwnCallbackInfo().apply {
                    setPlacementId(mPlacementId)
                    setProvider(AdProviderType.OWN)
                    setAdID(adID.toString())
                    setTitle(h5LinkTitle)
                    setUrl(h5Link)
                    setLandscape(false)
                    setShowTitle(true)
                    setDotTag(dotTag)
                }
                apiClickCallBack.toWebView(ownCallbackInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onClickCallback(ownBean: OwnBean?) {
        // Audio for the placement is released before the listener hears the click.
        AudioHelper.getDefault().release(mPlacementId)
        mBaseNativeViewListener?.onAdClick()
    }

    /**
     * 业务后台展示到第三方弹窗，暂停广告
     * 区分全屏和普通视图场景
     * @param fromFullScreen 是否来自全屏场景
     */
    private fun pauseForAction(fromFullScreen: Boolean) {
        // Full-screen clicks pause only the full-screen controller; normal clicks pause both the
        // helper's playback and its delivery. Callers pair this with resumeVideoAndAd using the
        // same flag.
        if(fromFullScreen) {
            mSideRecommendRenderView?.fullScreenPlaybackController?.pausePlayback()
        } else {
            mSOMNativeHelper?.pause()
            mSOMNativeHelper?.pauseNoDelivery()
        }
    }

    /**
     * 业务后台第三方弹窗消失，开启广告
     * 区分全屏和普通视图场景
     * @param fromFullScreen 是否来自全屏场景
     */
    private fun resumeVideoAndAd(fromFullScreen: Boolean) {
        // Mirrors pauseForAction; a call with the other flag value leaves the paused side paused.
        if(fromFullScreen) {
            mSideRecommendRenderView?.fullScreenPlaybackController?.resumePlayback()
        } else {
            mSOMNativeHelper?.resume()
            mSOMNativeHelper?.resumeNoDelivery()
        }
    }

    /**
     * 展示打开或下载应用的合规提示弹窗，确认后执行mRunable
     */
    private fun showOwnOpenDownloadPrompt(
        actionType: String?,
        ownClickCallBack: AdConfig.IApiClickCallBack?,
        data: AdPlacement.AdUnit.AdOwnData?,
        ownBean: OwnBean?,
        openWay: Int,
        adOwnBeanConfig: String?,
        curAppName: String?,
        fromFullScreen: Boolean,
        mRunable: Runnable?
    ) {
        // Runs the action at once, after resuming, when there is no config, for overseas products,
        // when the switch for this open way is off or for an unknown open way. Otherwise it
        // pauses, shows the callback's dialog and runs the action only on confirm.
        val adConfig = BBAdPlatform.getInstance().adConfig

        // Config is re-read on each call, so switch changes take effect on the next click.
        if (adConfig == null) {
            resumeVideoAndAd(fromFullScreen)
            safeRun(mRunable)
            return
        }

        // Overseas products skip compliance prompts entirely.
        if (adConfig.isOverseasProducts) {
            resumeVideoAndAd(fromFullScreen)
            safeRun(mRunable)
            return
        }

        // The switches are copied from the callback into the shared config on every call, so later
        // readers see the latest values.
        if (adConfig.apiClickCallBack != null) {
            adConfig.isJumpToMarketPrompt = adConfig.apiClickCallBack.isOpenMarketComplianceSwitch()
            adConfig.isOpenThirdPartyAppPrompt = adConfig.apiClickCallBack.isOpenOtherAppComplianceSwitch()
        }

        // 根据合规开关决定是否展示弹窗
        when (openWay) {
            // Example: openWay JUMP_MARKET with the market prompt switch off resumes and runs the
            // action immediately.
            JUMP_MARKET -> {
                // 跳转市场提示关闭
                if (!adConfig.isJumpToMarketPrompt) {
                    resumeVideoAndAd(fromFullScreen)
                    safeRun(mRunable)
                    return
                }
            }

            // Same rule for opening another app, using its own switch.
            OPEN_THIRD_APP -> {
                // 打开第三方应用提示关闭
                if (!adConfig.isOpenThirdPartyAppPrompt) {
                    resumeVideoAndAd(fromFullScreen)
                    safeRun(mRunable)
                    return
                }
            }

            else -> {
                // Any other openWay value never shows a dialog.
                resumeVideoAndAd(fromFullScreen)
                safeRun(mRunable)
                return
            }
        }

        // 获取自有广告ID
        val ownAdID = data?.adID ?: 0
        // A non-numeric placement id throws here and escapes to the caller's catch.
        val placementId = mPlacementId?.toInt() ?: 0
        // Default name shown in the dialog when none is found.
        var appName = "此应用"
        // For non-recommend types the config is parsed as a download-app config and its name wins,
        // ignoring curAppName; for the recommend type or empty config, curAppName is used when
        // non-empty. Example: an external-app config without a name field keeps the default.
        if (!adOwnBeanConfig.isNullOrEmpty() && "OperationRecommendApp" != actionType) {
            val ownDownloadApp: AdOwnDownloadApp? = JsonUtil.fromJson(adOwnBeanConfig, object : TypeToken<AdOwnDownloadApp>() {}.type)
            if (ownDownloadApp != null && !TextUtils.isEmpty(ownDownloadApp.appName)) {
                appName = ownDownloadApp.appName
            }
        } else  if(!curAppName.isNullOrEmpty()){
            appName = curAppName
        }

        // Pauses before the dialog; a missing callback undoes this and runs the action.
        pauseForAction(fromFullScreen)
        // Without a callback the action runs with no dialog.
        if (ownClickCallBack == null) {
            resumeVideoAndAd(fromFullScreen)
            safeRun(mRunable)
            return
        }
        // Marks a dialog as showing so the helper can account for it until the dialog reports
        // back.
        mSOMNativeHelper?.setExternalDialogShowing(true)
        ownClickCallBack.showOwnOpenDownloadPrompt(
            placementId,
            ownAdID,
            openWay,
            appName,
            object : AdConfig.IDialogCallBack {
                // Confirm clears the flag, resumes unless the callback asks not to, then runs the
                // action through safeRun.
                override fun onConfirm(isDisableResume: Boolean) {
                    mSOMNativeHelper?.setExternalDialogShowing(false)
                    //业务通过isDisableResume屏蔽广告恢复
                    if (!isDisableResume) {
                        resumeVideoAndAd(fromFullScreen)
                    }
                    safeRun(mRunable)
                }

                // Cancel and dismiss only resume; the action is dropped and no click callback is
                // sent.
                override fun onCancel() {
                    mSOMNativeHelper?.setExternalDialogShowing(false)
                    resumeVideoAndAd(fromFullScreen)
                }

                override fun onDismiss() {
                    mSOMNativeHelper?.setExternalDialogShowing(false)
                    resumeVideoAndAd(fromFullScreen)
                }
            })
    }

    /**
     * 跳转应用市场
     * @param packageName 包名
     * @param packageChannelId 跳转链接，海外产品从中提取UTM参数
     * @param ownBean 自有广告数据
     * @param selfMediaAppInfoReport 推荐应用信息
     * @param fromFullScreen 是否来自全屏场景
     */
    private fun handleJumpToMarket(packageName: String, packageChannelId: String?,  ownBean: OwnBean?, selfMediaAppInfoReport: SelfMediaAppInfoReport?, fromFullScreen: Boolean) {
        // Without a market tag a toast is shown, playback resumes and no click callback is sent.
        val marketTag = BBMarketSDKManager.get().getMarketTag("")
        val jumpMarketData = JumpMarketData(marketTag, packageName)
        // The jump data is built before this check but is only used when a tag exists.
        if (marketTag.isNullOrEmpty()) {
            Toast.makeText(BBAdPlatform.getInstance().context, BBAdPlatform.getInstance().context.getString(R.string.no_support_market), Toast.LENGTH_SHORT).show()
            resumeVideoAndAd(fromFullScreen)
            return
        }

        //overseasProducts 海外产品标识
        BBAdPlatform.getInstance().adConfig?.let {
            // Overseas products take tracking parameters from the link; other products take
            // download data from the recommend report when given. A null config adds neither.
            if (it.isOverseasProducts){

                // 提取 UTM 参数
                packageChannelId?.takeIf { it.isNotEmpty() }?.let {
                    // Parsed with UTM_KEYS as the filter set; a null or empty result leaves the
                    // UTM map unset.
                    val utmParams = UrlParamParser.parseUrlParamsWithFilter(it, UTM_KEYS)
                    if (!utmParams.isNullOrEmpty()) {
                        jumpMarketData.setUtmMap(utmParams)
                    }
                }
            }else{
                // Only the recommend-app path passes report info; the download-app path passes
                // null and jumps with tag and package only.
                selfMediaAppInfoReport?.let { info->
                    jumpMarketData.setAutoDownType(DownTypeUtil.getDownType(marketTag, info.packageNameKey, info.marketSilentData))
                    jumpMarketData.setMarketSilentData(info.marketSilentData)
                    jumpMarketData.setMarketDirectData(info.marketDirectData)
                    jumpMarketData.setAppID(info.appID)
                }
            }
        }

        // Playback was already resumed by the prompt before this runs; the click is counted only
        // after the jump request.
        BBMarketSDKManager.get().jumpMarket(jumpMarketData)
        //点击回调
        onClickCallback(ownBean)

    }

    /**
     * 防止业务方回调抛出异常，导致截断后面业务逻辑
     */
    private fun safeRun(runnable: Runnable?) {
        // Only Exception is caught, and the log line leaves out the exception itself.
        try {
            runnable?.run()
        } catch (e: Exception) {
            LogUtil.e { "safeRun Runnable execution error" }
        }
    }

    /**
     * 构建回调信息
     */
    private fun buildCommonCallbackInfo(data: AdPlacement.AdUnit.AdOwnData?): OwnCallbackInfo {
        // Shared base for page and applet requests: placement, provider, ad id (empty when data is
        // null) and dot tag.
        val ownCallbackInfo = OwnCallbackInfo()
        ownCallbackInfo.setPlacementId(mPlacementId)
        ownCallbackInfo.setProvider(AdProviderType.OWN)
        ownCallbackInfo.setAdID(data?.adID?.toString() ?: "")
        ownCallbackInfo.setDotTag(data?.dotTag)

        // The page show time is added only when selfConfigValue yields a fill bean.
        SOMNativeHelper.getAdFillOwnBean(data?.selfConfigValue)?.let { adFillOwnBean ->
            ownCallbackInfo.setOwnH5ShowTime(adFillOwnBean.inAppH5ShowTime)
        }

        return ownCallbackInfo
    }

    /**
     * 设置视频布局
     */
    private fun setVideoLayout(context: Context, bitmap: Bitmap?, adNativeContentBean: AdNativeContentBean, videoLayout: ViewGroup?, videoUrl: String, videoPath: String, closeBtnVisible: Boolean, mMediaInterface : MediaInterface?, nativeViewCallback: IBaseNativeViewListener?) {
        // Builds the TextureView surface, sizes and centres it, sets a plain background and starts
        // the shared player. A null layout or any exception ends in onAdRenderFail with code
        // 50004.
        if (videoLayout == null) {
            LogUtil.e(mPlacementId) { "videoLayout is null" }
            nativeViewCallback?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004,"videoLayout is null"))
            return
        }
        try {
            // A new surface per call; removeAllViews below drops anything the layout held before.
            val textureView = TextureView(context)
            var videoWidth = adNativeContentBean.videoWidth
            var videoHeight = adNativeContentBean.videoHeigth

            // 如果没有配置值，使用Bitmap的真实尺寸
            if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                // Configured sizes win; bitmap sizes fill in only for values of zero or less.
                // Example: configured 0x0 and a 1280x720 frame give 1280x720; a null frame leaves
                // 0x0 for the size calculation.
                if (videoWidth <= 0) videoWidth = bitmap.getWidth()
                if (videoHeight <= 0) videoHeight = bitmap.getHeight()
            }

            // This never returns null once the context exists, because every container type maps
            // to non-null params.
            val textureViewLayoutParams = setTextureViewWidthAndHeight(videoLayout, videoWidth, videoHeight)
            if (textureViewLayoutParams != null) {
                LogUtil.iP(mPlacementId) { "handleVideo addView params:$textureViewLayoutParams" }
                // All children are removed, so this layout holds only the video surface
                // afterwards.
                videoLayout.removeAllViews()
                videoLayout.addView(textureView, textureViewLayoutParams)
            } else {
                LogUtil.iP(mPlacementId) { "handleVideo params is null" }
            }
            // The frame bitmap is passed but the background is a plain colour.
            updateBackground(videoLayout, bitmap)
            val isMute = mParam?.isMute ?: false
            // For placements "1", "49", "79", "21" and "23", false is passed whatever isMute says;
            // other placements pass isMute, defaulting to false.
            val isMuteByPlacementId = mPlacementId == "1"
                    || mPlacementId == "49"
                    || mPlacementId == "79"
                    || mPlacementId == "21"
                    || mPlacementId == "23"
            // The player gets the wrapped interface, so start and error events also reach the ad
            // listener.
            VideoHelper.getDefault().init(context, mPlacementId, closeBtnVisible, textureView, videoUrl, videoPath, createMediaInterface(mMediaInterface, nativeViewCallback), if(isMuteByPlacementId) false else isMute, mParam?.scene?:"")
        } catch (e: Exception) {
            // Errors from the player init end up here as well as layout errors.
            LogUtil.e(mPlacementId) { "setVideoLayout error ${e.message}" }
            nativeViewCallback?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004,StackTraceUtil.getString(e)))
        }
    }

    /**
     * 在工作线程生成纯色背景，再到主线程设置给视频容器
     */
    private fun updateBackground(videoLayout: ViewGroup, bitmap: Bitmap?) {
        // Builds the bitmap off the UI thread, then sets it on the UI thread only if the layout is
        // still attached; otherwise it recycles it. Layouts with no size get no background.
        ThreadHelper.postWorkThread {
            // Size is read on the worker thread, so a later layout change is not followed.
            if (videoLayout.width > 0 && videoLayout.height > 0) {
                var colorBitmap: Bitmap? = null
                try {
                    // Colour comes from ad params, with black as the default.
                    val createdBitmap = createColorBitmap(mParam?.ownBackgroundColor ?: Color.BLACK, videoLayout.width, videoLayout.height)
                    colorBitmap = createdBitmap
                    if (createdBitmap != null && videoLayout.context != null) {
                        ThreadHelper.postUiThread {
                            // Re-checked on the UI thread because the layout may have detached
                            // while the bitmap was built.
                            if (videoLayout.isAttachedToWindow) {
                                videoLayout.background = BitmapDrawable(BBAdPlatform.getInstance().context.resources, createdBitmap)
                            } else {
                                createdBitmap.recycleSafe()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The catch recycles only a bitmap created before the failure; one already
                    // handed to the UI thread is not touched here.
                    colorBitmap?.recycleSafe()
                    LogUtil.e(mPlacementId) { "updateBackground failed：$e" }
                }
            }
        }
    }

    fun setOwnNativeHelper(somNativeHelper: SOMNativeHelper) {
        // Must happen before clicks for pause, resume and dialog tracking to reach the helper.
        mSOMNativeHelper = somNativeHelper
    }

    /**
     * 获取自有Logo资源
     */
    override fun getLogoRes(): Int {
        // No config gives the default logo; overseas products get their own variant.
        val adConfig = BBAdPlatform.getInstance().adConfig ?: return R.drawable.ad_self_logo
        return if (adConfig.isOverseasProducts) R.drawable.ad_self_logo_overseas else R.drawable.ad_self_logo
    }

    /**
     * 设置视频布局参数
     *
     * @param originWidth  视频原始宽度
     * @param originHeight 视频原始高度
     * @return 视频布局参数
     */
    fun setTextureViewWidthAndHeight(container: ViewGroup, originWidth: Int, originHeight: Int): ViewGroup.LayoutParams? {
        // Sizes the surface params to fit the video ratio inside the container. Returns null only
        // when no context is found.
        val context = BBAdPlatform.getInstance().context ?: container.context
        if (context == null) {
            LogUtil.e { "Context is null, cannot determine orientation." }
            return null
        }

        // Always non-null; only width and height change below.
        val params = getTextureViewLayoutParams(container)

        if (params != null) {
            // Current size is used first. If either side is zero or less, both are replaced, each
            // by its measured value when positive, else by the screen value. Example: 1080x0 with
            // measured 1080x0 gives 1080 by the screen height.
            var availableWidth = container.getWidth()
            var availableHeight = container.getHeight()

            // 如果容器还没有尺寸，使用屏幕尺寸
            val viewSizeRulesHelp = ViewSizeRulesHelp
            val screenWidth = viewSizeRulesHelp.getScreenWidthSize(container)
            val screenHeight = viewSizeRulesHelp.getScreenHeightSize(container)
            if (availableWidth <= 0 || availableHeight <= 0) {
                // 尝试获取 measuredWidth/measuredHeight
                availableWidth = if (container.getMeasuredWidth() > 0) container.getMeasuredWidth() else screenWidth
                availableHeight = if (container.getMeasuredHeight() > 0) container.getMeasuredHeight() else screenHeight
            }

            // The reverse flag from the constructor changes which fit rule the helper applies.
            val sizes = viewSizeRulesHelp.calculateViewSizeForContainerRatio(originWidth, originHeight, availableWidth, availableHeight, mViewShowRulesReverse)
            val viewWidth = sizes.component1()
            val viewHeight = sizes.component2()
            LogUtil.iP(mPlacementId) { "handleVideo setWidthAndHeight width:$viewWidth,height:$viewHeight" }
            params.width = viewWidth
            params.height = viewHeight
        }
        return params
    }

    /**
     * Limits the recommend click report to one per renderer; later clicks, even with a different
     * clickState, send nothing.
     */
    private var mselfMediaRecommendClickReport = false
    private fun weMediaClickReport(data: String) {
        if(mselfMediaRecommendClickReport) return
        mselfMediaRecommendClickReport = true
        BBAdPlatformStrategy.weMediaClick(data, true, null)
    }

    /**
     * 根据不同容器设置不同的布局参数
     * @param container 容器
     * @return 布局参数
     */
    fun getTextureViewLayoutParams(container: ViewGroup): ViewGroup.LayoutParams? {
        // Each container type gets its own params class, filling the parent and centred; other
        // containers get FrameLayout params. Width and height are overwritten by the caller.
        return when (container) {
            is RelativeLayout -> {
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                params
            }
            is FrameLayout -> {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                params.gravity = Gravity.CENTER
                params
            }
            is LinearLayout -> {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                params.gravity = Gravity.CENTER
                params
            }
            else -> {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                params.gravity = Gravity.CENTER
                params
            }
        }
    }

    /**
     * Base pause first, then the placement's audio.
     */
    override fun pause() {
        super.pause()
        AudioHelper.getDefault().pause(mPlacementId)
    }

    /**
     * Restarts the placement's audio, then re-pauses normal playback when a download dialog is
     * still showing; that re-pause goes through the helper and does not stop the audio started
     * here.
     */
    override fun resume() {
        super.resume()
        AudioHelper.getDefault().start(mPlacementId)
        // Full-screen playback is not re-paused here; the call always uses the normal-view path.
        if (DownloadUtil.isDialogShowing()) {
            pauseForAction(false)
        }
    }

    /**
     * 设置变量
     *
     * @param placementId 广告位id
     */
    fun setPlacementId(placementId: String?) {
        // Used by every later step that depends on the placement, so setting it after prepare
        // leaves earlier decisions unchanged.
        this.mPlacementId = placementId
    }

    /**
     * 设置视图激活通知，容器被激活时切换当前广告数据
     */
    private fun setupViewChangeNotifier(baseNativeView: BaseNativeView) {
        // Each prepare installs a listener on its view; all listeners read the same shared map and
        // update the same active bean.
        baseNativeView.setViewChangeNotifier(object : BaseNativeView.IActivation {
            override fun onActivate(compareContainer: ViewGroup?) {
                // Walks entries until it finds the activated container, pruning dead entries it
                // passes; entries after the match are not checked.
                val iterator = mViewBeanMap.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val containerRef:Reference<*> = entry.key
                    val currentAdNativeBean: AdNativeBean? = entry.value

                    // 自动清理被系统回收的弱引用和ViewGroup，避免内存泄漏
                    if (containerRef.get() == null || currentAdNativeBean == null) {
                        // Removed through the iterator so the loop continues without a concurrent
                        // modification error.
                        iterator.remove()
                        continue
                    }
                    // Keys compare by the referenced container's identity, not by equality.
                    if (containerRef.get() !== compareContainer) {
                        continue
                    }
                    // Example: map {A to b1, B to b2} with b1 active; activating B makes b2 active
                    // and returns.
                    if (currentAdNativeBean !== mActivatedAdNativeBean) {
                        mActivatedAdNativeBean = currentAdNativeBean
                        return
                    }
                    // Activating the container of the already active bean changes nothing.
                    break
                }
            }
        })
    }

    /**
     * 处理品牌形象Logo的显示逻辑
     * 如果有默认图片，设置默认图片，否则隐藏logo
     */
    private fun handleLogoDefaultDisplay(
        baseNativeView: BaseNativeView,
        logoView: ImageView?,
        context: Context
    ) {
        // The view's own resource beats the renderer's; with neither set, the logo views are left
        // untouched.
        val defaultImageRes = when {
            baseNativeView.logoRes != 0 -> baseNativeView.logoRes
            getLogoRes() != 0 -> getLogoRes()
            else -> 0
        }

        // With a null logo view or no resource, visibility is not changed.
        if (defaultImageRes != 0 && logoView != null) {
            val drawable = context.resources.getDrawable(defaultImageRes)
            // Resources.getDrawable throws for a missing id rather than returning null, so the
            // else branch runs only if a drawable resolves to null.
            if (drawable != null) {
                logoView.setImageDrawable(drawable)
                logoView.visibility = View.VISIBLE
            } else {
                // 如果没有默认图片，则隐藏logo
                logoView.visibility = View.GONE
            }
        }
    }

    /**
     * 处理自有Logo显示逻辑
     * 根据不同条件显示文字Logo或图片Logo
     *
     * @param context 上下文
     * @param baseNativeView 自有原生视图
     * @param data 广告数据
     */
    private fun handleLogoDisplay(context: Context, baseNativeView: BaseNativeView, data: AdPlacement.AdUnit.AdOwnData?) {
        // Shows a text mark, an image mark or nothing. The mark appears only when isShowMark is 1,
        // and text is preferred over the image when present.
        val logoView = baseNativeView.logoView
        val logoTextView = baseNativeView.logoTextView
        val adLogoText = data?.adLogoText ?: ""

        // Any other value, or no data, hides both views.
        if (data != null && data.isShowMark == 1) {

            // With text but no text view, the image logo is used instead.
            if (adLogoText.isNotEmpty()) {
                //文字Logo过长时按规则截断
                if (logoTextView != null) {
                    // The text is shortened by StringUtil's mixed rule with limits 5 and 4, and
                    // the image logo is hidden.
                    logoTextView.text = StringUtil.limitTextByMixedRule(adLogoText, 5, 4)
                    logoTextView.visibility = View.VISIBLE
                    logoView?.visibility = View.GONE
                } else {
                    // 没有文字Logo视图时显示默认Logo
                    handleLogoDefaultDisplay(baseNativeView, logoView, context)
                }
            } else {
                // 处理品牌文字为空的情况
                logoTextView?.visibility = View.GONE
                // Empty text hides the text view and falls back to the image logo.
                handleLogoDefaultDisplay(baseNativeView, logoView, context)
            }
        } else {
            // 隐藏自有logo
            logoTextView?.visibility = View.GONE
            logoView?.visibility = View.GONE
        }
    }
}
