/*
 * Connects the ad platform to the next-generation Google Mobile Ads SDK. It starts SDK
 * initialization, applies test-device and child-audience request settings, and maps each ad
 * request parameter to the helper class that serves it. Initialization runs as two tasks that
 * share one mutable app-id holder. A work-thread task initializes and configures the SDK, while a
 * delayed timeout task on the work-handle thread reports failure unless it is removed first. On
 * timeout or error the provider's mInitStatus becomes 4 and mInitFailMessage is filled.
 */
package com.ralbetec.jalnoren.ad.nextgen

import ads_mobile_sdk.au

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.webkit.WebView

import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration
import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseAdProvider
import com.ralbetec.jalnoren.ad.core.IAdmobProvider
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil

import kotlin.jvm.internal.Ref

class NextGenProvider : BaseAdProvider(), IAdmobProvider {

    override fun getSDKVersionDesc(): String {
        val version = au.a
        return "1.5.0"
    }

    override fun getVersion(): String {
        return "1.5.0"
    }

    override fun init(context: Context, bbAdConfig: AdConfig) {

    }

    /**
     * Returns at once after scheduling work. The outcome arrives through callback, as onSuccess
     * posted to the UI thread or as onFail.
     */
    override fun init(
        context: Context,
        activity: Activity?,
        appId: String,
        appKey: String,
        callback: IInitCallback?,
    ) {
        setIniting()
        // The timeout task is posted with timeout * 2, so it fires after 30000 ms, not 15000 ms.
        val timeout = 15000L
        // A single holder is passed to both tasks so each reads the same resolved app id.
        val adAppId = Ref.ObjectRef<Any?>()
        adAppId.element = AdProviderLoader.getMetaDataForKey(context, "com.google.android.gms.ads.APPLICATION_ID")
        // The manifest APPLICATION_ID metadata takes priority. The appId argument is used only
        // when that metadata is null or empty; for example, missing metadata with appId "x"
        // resolves to "x".
        if (adAppId.element == null || (adAppId.element as CharSequence).isEmpty()) {
            adAppId.element = appId
        }
        // The timeout task is created before the work task so the work task can remove it by
        // reference.
        val initTimeoutTask = InitTimeoutTask(this, adAppId, callback)
        ThreadHelper.postWorkHandleThread(initTimeoutTask, timeout * 2)
        ThreadHelper.postWorkThread(InitWorkTask(context, adAppId, this, initTimeoutTask, callback))
    }

    override fun registerWebView(webView: WebView) {
        try {
            // Exceptions from registration are caught and printed, so a failed WebView
            // registration never propagates to the caller.
            MobileAds.registerWebView(webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updatePersonalData(disablePersonalData: Boolean) {

    }

    /**
     * Picks the helper from the parameter subtype and hybridType. Banner: 1 gives hybrid native, 5
     * gives picture-in-picture, anything else gives standard. Interstitial: 1 gives hybrid native,
     * otherwise standard. RewardVideo: 1 gives hybrid native, 4 gives rewarded interstitial,
     * otherwise standard. Native ignores hybridType, and any other subtype yields null.
     */
    override fun getHelperClass(context: Context, param: AdParam.Base): Class<*>? {
        if (param is AdParam.Banner) {
            if (param.hybridType == 1) {
                return com.ralbetec.jalnoren.ad.nextgen.helper.hybrid.NextGenBannerHybridNativeHelper::class.java
            }
            if (param.hybridType == 5) {
                return com.ralbetec.jalnoren.ad.nextgen.helper.NextGenPictureInPictureBannerHelper::class.java
            }
            return com.ralbetec.jalnoren.ad.nextgen.helper.NextGenBannerHelper::class.java
        }
        if (param is AdParam.Interstitial) {
            if (param.hybridType == 1) {
                return com.ralbetec.jalnoren.ad.nextgen.helper.hybrid.NextGenInterstitialHybridNativeHelper::class.java
            }
            return com.ralbetec.jalnoren.ad.nextgen.helper.NextGenInterstitialHelper::class.java
        }
        if (param is AdParam.Native) {
            return com.ralbetec.jalnoren.ad.nextgen.helper.NextGenNativeHelper::class.java
        }
        if (param is AdParam.RewardVideo) {
            if (param.hybridType == 1) {
                return com.ralbetec.jalnoren.ad.nextgen.helper.hybrid.NextGenRewardVideoHybridNativeHelper::class.java
            }
            if (param.hybridType == 4) {
                return com.ralbetec.jalnoren.ad.nextgen.helper.NextGenRewardInterstitialHelper::class.java
            }
            return com.ralbetec.jalnoren.ad.nextgen.helper.NextGenRewardVideoHelper::class.java
        }
        return null
    }

    class InitTimeoutTask(
        private val provider: NextGenProvider,
        private val adAppId: Ref.ObjectRef<Any?>,
        private val callback: IInitCallback?,
    ) : Runnable {
        /**
         * Calls setInited with the app id first. Setting status 4, the timeout message and calling
         * onFail happen only when a callback was supplied.
         */
        override fun run() {
            provider.setInited(adAppId.element as String?)
            if (callback != null) {
                provider.mInitStatus = 4
                provider.mInitFailMessage = "初始化错误 超时"
                callback.onFail()
            }
        }
    }

    class InitWorkTask(
        private val context: Context,
        private val adAppId: Ref.ObjectRef<Any?>,
        private val provider: NextGenProvider,
        private val initTimeoutTask: InitTimeoutTask,
        private val callback: IInitCallback?,
    ) : Runnable {
        override fun run() {
            try {
                val mobileInitConfig = InitializationConfig.Builder(adAppId.element as String).build()
                // Only this completion listener, or the catch block below, removes the pending
                // timeout task. The success path further down does not wait for this listener.
                MobileAds.initialize(context, mobileInitConfig) { status ->
                    ThreadHelper.removeWorkHandleThread(initTimeoutTask)
                    // When the Admob test-suite flag is on, each non-null adapter status is logged
                    // and the ad inspector is opened. Otherwise a single log line records that the
                    // inspector is not enabled.
                    if (BBAdPlatform.getInstance().adConfig.getCurrentTestSuiteStatus(AdProviderType.ADMOB)) {
                        for ((adapterClass, adapterStatus) in status.adapterStatusMap) {
                            if (adapterStatus != null) {
                                LogUtil.i("inspector") { describeAdapterStatus(adapterClass, adapterStatus) }
                            }
                        }
                        MobileAds.openAdInspector { error ->
                            if (error != null) {
                                LogUtil.i("inspector") { "设备启动检查器失败：${error.message}" }
                            } else {
                                LogUtil.i("inspector") { "设备启动检查器成功" }
                            }
                        }
                    } else {
                        LogUtil.i("inspector") { "设备启动检查器失败：未开启检查器功能" }
                    }
                }
                val builder = RequestConfiguration.Builder()
                // The configured list is used directly and, when non-null, extended in place.
                var deviceIdList: MutableList<String>? = BBAdPlatform.getInstance().adConfig.admobDeviceIdList
                // The debug test id is added only when it is longer than three characters and not
                // already in the list, so it is never duplicated.
                if (!TextUtils.isEmpty(DebugUtil.admobTestId) && DebugUtil.admobTestId.length > 3) {
                    if (null == deviceIdList) {
                        deviceIdList = ArrayList()
                    }
                    if (!deviceIdList.contains(DebugUtil.admobTestId)) {
                        deviceIdList.add(DebugUtil.admobTestId)
                    }
                }
                // Test device ids are applied only for a non-null, non-empty list.
                if (null != deviceIdList && !deviceIdList.isEmpty()) {
                    builder.setTestDeviceIds(deviceIdList)
                }
                LogUtil.i("inspector") { getChildModeLogMessage() }
                // A non-adult user gets TRUE for both the child-directed treatment and
                // under-age-of-consent tags. An adult gets FALSE for both.
                val tagForChildDirectedTreatment =
                    if (GlobalParam.isAdult) RequestConfiguration.TagForChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE else RequestConfiguration.TagForChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                val tagForUnderAgeOfConsent =
                    if (GlobalParam.isAdult) RequestConfiguration.TagForUnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE else RequestConfiguration.TagForUnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                builder.setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                builder.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
                val requestConfiguration = builder.build()
                MobileAds.setRequestConfiguration(requestConfiguration)
                // Inited is recorded right after the request configuration is applied on this
                // worker thread, and the success callback is then posted to the UI thread.
                provider.setInited(adAppId.element as String?)
                ThreadHelper.postUiThread { if (callback != null) callback.onSuccess() }
            } catch (e: Exception) {
                LogUtil.e({ getInitLogTag() }, e)
                ThreadHelper.removeWorkHandleThread(initTimeoutTask)
                provider.mInitStatus = 4
                provider.mInitFailMessage = "初始化错误 ${StackTraceUtil.getString(e)}"
                if (callback != null) {
                    callback.onFail()
                }
            }
        }
    }

    companion object {
        /**
         * Builds one log line per adapter from its class name, initialization state, description
         * and latency.
         */
        private fun describeAdapterStatus(adapterClass: String, status: AdapterStatus): String {
            val initializationState = status.initializationState
            val description = status.description
            val latency = status.latency
            return "Adapter name: $adapterClass, Status: $initializationState, Description: $description, Latency: $latency"
        }

        private fun getInitLogTag(): String = "AdmobProvider init"

        private fun getChildModeLogMessage(): String =
            "admob-next-gen初始化时接收到的成人or儿童角色 ：" + GlobalParam.isAdult
    }
}
