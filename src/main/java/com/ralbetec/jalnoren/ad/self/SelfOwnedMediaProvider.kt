/*
 * Registers the self-owned ad source with the core ad framework. init brings up BaseConfig and
 * reports the result through the optional callback, and destroy unregisters BaseConfig's receiver.
 * getHelperClass picks the helper class for each ad format: native ads go straight to
 * SOMNativeHelper, while banner, splash, interstitial, video patch and reward video go to hybrid
 * wrappers that each build a SOMNativeHelper and add their own cleanup on close.
 */
package com.ralbetec.jalnoren.ad.self

import android.app.Activity
import android.content.Context
import com.ralbetec.jalnoren.ad.apibase.BaseConfig
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseAdProvider
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMBannerHybridNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMInterstitialHybridNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMRewardVideoHybridNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMSplashHybridNativeHelper
import com.ralbetec.jalnoren.ad.self.helper.hybrid.SOMVideoPatchHybridNativeHelper

class SelfOwnedMediaProvider : BaseAdProvider() {
    override fun getVersion(): String = "2.4.18.0"

    override fun init(
            context: Context,
            activity: Activity?,
            appId: String,
            appKey: String,
            initCallback: IInitCallback?
    ) {
        try {
            // The provider is marked as initing before BaseConfig.init and as inited only after it
            // returns, so onSuccess fires only once that setup has finished.
            setIniting()
            BaseConfig.init(context)
            setInited(appId)
            initCallback?.onSuccess()
        } catch (e: Exception) {
            // Any exception from the steps above is logged and reported as onFail; with a null
            // callback the failure is only logged.
            LogUtil.e({ "SelfOwnedMediaProvider init" }, e)
            initCallback?.onFail()
        }
    }

    override fun init(context: Context, adConfig: AdConfig) {
    }

    override fun updatePersonalData(disablePersonalData: Boolean) {
    }

    override fun destroy(context: Context) {
        BaseConfig.unregisterReceiver(context)
    }

    override fun getHelperClass(context: Context, param: AdParam.Base): Class<*>? {
        if (param is AdParam.Banner) {
            return SOMBannerHybridNativeHelper::class.java
        } else if (param is AdParam.Splash) {
            return SOMSplashHybridNativeHelper::class.java
        } else if (param is AdParam.Interstitial) {
            return SOMInterstitialHybridNativeHelper::class.java
        } else if (param is AdParam.Native) {
            return SOMNativeHelper::class.java
        } else if (param is AdParam.VideoPatch) {
            return SOMVideoPatchHybridNativeHelper::class.java
        } else if (param is AdParam.RewardVideo) {
            return SOMRewardVideoHybridNativeHelper::class.java
        }
        // Any other AdParam subtype gets no helper class.
        return null
    }
}
