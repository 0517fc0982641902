/*
 * Holds one placement's load state: the current BBanner, a weak reference to its activity, and a
 * reusable AdParam.Banner that BannerLogic fills before each load.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import java.lang.ref.WeakReference

internal class BannerRequest(
    // 配置id
    val placementId: Int,
) : ILogAD {
    /**
     * lastRequestTime is shared by all requests and is set to System.currentTimeMillis() after
     * each load call.
     */
    companion object {
        // 上次请求时间
        var lastRequestTime = 0L
    }

    // banner
    var banner: BBanner? = null

    // 所在的activity
    var activityRef: WeakReference<Activity?>? = null
        set(value) {
            field = value
        }

    // 加载参数
    val param = AdParam.Banner()

    override val logTag: KidsLogTag
        get() = KidsLogTag.AD
    override val logSubTag: String
        get() = "Banner"
}
