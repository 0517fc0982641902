package com.jalnoren.world.business.base.module.rupay

import com.jalnoren.world.business.base.module.googlepay.IGooglePay
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Entry to the RuStore pay plugin (same calls as Google pay). Used only where the plugin is loaded
 * and the RuStore app is installed; otherwise Google pay is used.
 */
object RuPayPao {
    @JvmField
    val instance: Lazy<IGooglePay?> = lazy { PluginManager.getPlugin("/Plugin_RuPay/RuPay") as IGooglePay? }

    @JvmStatic
    fun get(): IGooglePay? = instance.value

    @JvmStatic
    fun isRuStoreAvailable(): Boolean =
        BBHelper.getAppContext()?.packageManager?.getLaunchIntentForPackage("ru.vk.store") != null

    @JvmStatic
    fun isAvailable(): Boolean = isRuStoreAvailable() && get() != null

    val IS_AVAILABLE: Boolean get() = isAvailable()

    val isRuPayActive: Boolean get() = isAvailable()

    /** WeChat pay is closed only while RuStore pay is the active channel. */
    @JvmStatic
    fun forceCloseWxAppPay(): Boolean = isRuPayActive
}
