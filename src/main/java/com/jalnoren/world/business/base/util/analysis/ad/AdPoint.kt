/*
 * Describes one pending ad exposure by key and sends it as a 广告曝光 event. Points wait in the shared
 * pending map. reportExposure reads the stored entry for its own key, builds the event from that
 * entry's fields, then removes the entry, so each registration is reported at most once.
 */
package com.jalnoren.world.business.base.util.analysis.ad

import android.app.ActivityManager
import android.content.Context
import com.jalnoren.world.business.base.util.analysis.SharjahPoint
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.utils.DeviceUtil

/**
 * 广告相关上报
 */
class AdPoint(val key: String) {

    /**
     * Holds one entry per key, so putting a point under an existing key replaces the earlier one.
     */
    companion object {
        /**
         * 待展示广告上报
         */
        val pending = HashMap<String, AdPoint>()
    }

    var source: String? = null

    var packageId: String? = null

    var mediaId: String? = null

    /**
     * 上报待展示广告的曝光事件，上报后移除该记录
     */
    fun reportExposure() {
        // PackageID, MediaID and Source come from the stored entry, not from this instance. If no
        // entry is stored, nothing is reported.
        val point = pending[this.key] ?: return
        // 广告曝光
        SharjahPoint("广告曝光").run {
            putParam(this@AdPoint.key, "AdType")
            val app = BBHelper.getAppContext()
            // 获取activityManager对象
            val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // 获取内存信息
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // RAM（GB）
            val f: Float = DeviceUtil.getRam() / 1073741824f
            // The value is formatted to one decimal: a getRam value of 3221225472 gives 3.0, which
            // is sent as "3.0".
            putParam(String.format("%.1f", f), "RAM")
            point.packageId?.let { v -> putParam(v, "PackageID") }
            point.mediaId?.takeIf { v -> v.isNotEmpty() }?.let { v ->
                putParam(v, "MediaID")
            }
            point.source?.takeIf { v -> v.isNotEmpty() }?.let { v ->
                putParam(v, "Source")
            }
            reportAsync()
        }
        // The entry is removed right after the asynchronous report is queued, so a second call for
        // the same key returns early.
        pending.remove(key)
    }

}
