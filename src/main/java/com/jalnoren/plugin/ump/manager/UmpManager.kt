/*
 * Holds the consent object that PluginUmp creates and shares, and decides from its stored values
 * whether ad requests may start.
 */
package com.jalnoren.plugin.ump.manager

import com.jalnoren.plugin.ump.ILogUmp
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.google.android.gms.internal.consent_sdk.zzj
import com.google.android.ump.ConsentInformation

object UmpManager : ILogUmp {

    override val logTag = KidsLogTag.AD
    override val logSubTag = "Ump"

    /**
     * Ump后续会使用到的 [ConsentInformation] 信息
     */
    var consentInformation: zzj? = null

    /**
     * 是否可以开始广告请求
     *
     * @return 尚未初始化、发布商配置异常，或用户同意状态为已获得/无需同意时为 `true`，
     * 否则为 `false`。
     */
    fun canRequestAd(): Boolean {
        // If the stored flag is_pub_misconfigured is set, the result is true regardless of status.
        // Otherwise only status 3 (OBTAINED) or 1 (NOT_REQUIRED) passes, so the fallback 0 or
        // status 2 (REQUIRED) gives false.
        val canRequestAd =
            consentInformation?.run {
                with(for_) {
                    if (!new_.getBoolean("is_pub_misconfigured", false)) {
                        val consentStatus = if (!this@run.try_()) 0 else new_.getInt("consent_status", 0)
                        consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                                || consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
                    } else {
                        true
                    }
                }
            } ?: true
        logD("canRequestAd=$canRequestAd")
        return canRequestAd
    }
}
