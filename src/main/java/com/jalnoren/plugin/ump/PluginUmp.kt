/*
 * Exposes consent operations behind the IAdUmp route: whether a privacy-options entry should be
 * shown, whether ads may be requested, refreshing consent info, showing the privacy form and
 * wiping stored consent. isPrivacySettingsButtonEnabled, requestConsentInfoUpdate and
 * permissionAgreedInit first call UmpLocaleHelper.isCountrySupported and return early when the
 * device country is not in its table. The consent object lives in the shared
 * UmpManager.consentInformation and is created lazily by permissionAgreedInit or
 * requestConsentInfoUpdate, so isPrivacySettingsButtonEnabled and reset only find something to
 * work on after one of those has run.
 */
package com.jalnoren.plugin.ump

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.plugin.ump.manager.UmpLocaleHelper
import com.jalnoren.plugin.ump.manager.UmpManager
import com.jalnoren.world.business.base.module.ad.interfaces.IAdUmp
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzcw
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 用户隐私协议组件
 */
@Route(path = "/Plugin_Ad_Ump/Ump")
class PluginUmp : IAdUmp, ILogUmp {

    override val logTag = KidsLogTag.AD
    override val logSubTag = "Ump"
    override fun log(msg: String, vararg args: Any) {
        logD(msg, *args)
    }

    /**
     * Gives true only when three things hold: the country is supported, the consent object already
     * exists, and its privacy options requirement status is REQUIRED. Otherwise, including before
     * initialisation, the result is false.
     */
    override fun isPrivacySettingsButtonEnabled(): Boolean {
        if (!UmpLocaleHelper.isCountrySupported()) {
            log("请求isPrivacySettingsButtonEnabled失败，当前国家不在支持的国家列表中")
            return false
        }
        UmpManager.consentInformation?.let { consentInformation ->
            UmpManager.logD("是否展示用户同意：${consentInformation.getPrivacyOptionsRequirementStatus()}")
            if (consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                return true
            }
        }
        return false
    }

    /**
     * There is no country check here. If the country checks in this class return early, the
     * consent object is never created, and UmpManager.canRequestAd then answers true.
     */
    override fun canRequestAd(): Boolean {
        return UmpManager.canRequestAd()
    }

    override fun requestConsentInfoUpdate(activity: Activity) {
        if (!UmpLocaleHelper.isCountrySupported()) {
            log("请求consentInfoUpdate失败，当前国家不在支持的国家列表中")
            return
        }
        // The object is built on first use from the application context rather than the passed
        // activity, the same lazy step as in permissionAgreedInit.
        if (UmpManager.consentInformation == null) {
            UmpManager.logD("初始化UMP")
            UmpManager.consentInformation = zza.for_(BBHelper.getAppContext()).new_()
        }
        UmpManager.logD("请求提供用户意见征求信息")

        // Tags every update request as coming from a user under the age of consent.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(true).build()
        UmpManager.logD("setTagForUnderAgeOfConsent:true")
        // The success and failure callbacks only show toasts. The outcome is read later from the
        // stored object through canRequestAd and isPrivacySettingsButtonEnabled.
        UmpManager.consentInformation?.requestConsentInfoUpdate(
            activity,
            params,
            { ToastUtil.showToastSafe("Ump new_ success") },
            { formError: FormError -> ToastUtil.showToastSafe("Ump new_ failure ：${formError.message}") },
        )
    }

    /**
     * Goes through zza.for_(activity) instead of the shared consent object and skips the country
     * check. The dismiss listener ignores its result.
     */
    override fun showPrivacyOptionsForm(activity: Activity) {
        val onDismissed = ConsentForm.OnConsentFormDismissedListener { }
        zza.for_(activity)
            .try_().new_(activity, onDismissed)
    }

    override fun reset() {
        UmpManager.consentInformation?.let {
            it.try_.try_.set(null)
            val consentStore = it.for_
            val application = consentStore.for_
            val pendingSet = consentStore.try_
            zzcw.new_(application, pendingSet)
            pendingSet.clear()
            val edit = consentStore.new_.edit()
            // consent_status and is_pub_misconfigured are the values UmpManager.canRequestAd reads
            // from this same store. With them removed, those reads fall back to 0 and false, so
            // canRequestAd answers false until consent is gathered again.
            edit.remove("stored_info").remove("consent_status").remove("consent_type")
                .remove("privacy_options_requirement_status").remove("is_pub_misconfigured")
                .remove("written_values").commit()
            synchronized(it.case_) { it.this_ = false }
            ToastUtil.showToastSafe("Reset successful")
        } ?: run {
            // When no consent object exists yet, nothing is cleared and no toast is shown, only an
            // error log.
            UmpManager.logE("重置失败 consentInformation == null")
        }
    }

    /**
     * 权限同意之后请求ump初始化
     */
    override fun permissionAgreedInit() {
        // Logs the table and result, then only creates the consent object without requesting an
        // update. A later requestConsentInfoUpdate reuses that object.
        UmpLocaleHelper.logD("当前支持的国家列表 = %s", UmpLocaleHelper.countryNames)
        UmpLocaleHelper.logD("当前城市是否支持CMP = %s", UmpLocaleHelper.isCountrySupported())
        if (!UmpLocaleHelper.isCountrySupported()) {
            log("请求cmp初始化失败，当前国家不在支持的国家列表中")
            return
        }
        if (UmpManager.consentInformation == null) {
            UmpManager.logD("初始化UMP")
            UmpManager.consentInformation = zza.for_(BBHelper.getAppContext()).new_()
        }
    }


}
