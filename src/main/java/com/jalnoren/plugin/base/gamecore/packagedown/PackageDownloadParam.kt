/*
 * Carries the inputs for one package download request. The callback is held weakly, so getCallback
 * returns null once it has been collected or callbackRef is cleared.
 */
package com.jalnoren.plugin.base.gamecore.packagedown

import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean
import java.lang.ref.WeakReference

class PackageDownloadParam(
    val gameBean: GameAndVideoBean,
    val packageUrl: String?,
    val retryCount: Int,
    val extraTag: String? = null,
    val autoStart: Boolean = true,
    callback: PackageUrlCallback? = null
) {
    var callbackRef: WeakReference<PackageUrlCallback>? =
        callback?.let { WeakReference(it) }

    fun getCallback(): PackageUrlCallback? = callbackRef?.get()
}
