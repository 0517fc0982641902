/*
 * Records and reads back millisecond timestamps of ad shows and ad closes in persistent key-value
 * storage through SPUtil, all under one preference file name. Every public method builds a key
 * with createKey from a prefix constant and the placement id, plus the ad unit id for unit-level
 * show times, then hands it to getTime or saveTime. Saving stores the current
 * System.currentTimeMillis(), so a caller records an event when it happens and later compares the
 * stored value with the clock. A null context or an empty placement id turns every read into 0 and
 * every write into a no-op.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit

import android.content.Context
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil

object AdOperatingProcessTimeRecordManager {

    // 上次点击关闭时间 key
    private const val CLOSE_KEY = "AdClose"

    // 上次展示时间 key
    private const val SHOW_KEY = "AdShow"

    // 激励视频广告位
    private val REWARD_VIDEO_PLACEMENT_IDS = listOf(
        "23",
        "35",
        "33",
    )

    /**
     *  创建一个Key<br/>
     *  广告位为空时返回空字符串<br/>
     */
    private fun createKey(processName: String, placementId: String?, adUnitId: String? = null): String {
        // Example: prefix AdShow, placement 23 and unit u1 give AdShow_23_u1, and without the unit
        // the key is AdShow_23. Placement-level and unit-level show times therefore live under
        // separate keys, and saving one never updates the other.
        return if (placementId.isNullOrEmpty()) {
            ""
        } else {
            if (adUnitId.isNullOrEmpty()) {
                "${processName}_${placementId}"
            } else {
                "${processName}_${placementId}_${adUnitId}"
            }
        }
    }

    /**
     * 获取存储的ms时间
     */
    private fun getTime(context: Context?, key: String): Long {
        return if (context == null || key.isEmpty()) {
            0L
        } else {
            val time = SPUtil.getLong(context, "babybusadsdk", key, 0L)
            LogUtil.i { "getTime: $key _ $time" }
            time
        }
    }

    /**
     * 保存当前ms时间
     */
    private fun saveTime(context: Context?, key: String) {
        if (context != null && key.isNotEmpty()) {
            val time = System.currentTimeMillis()
            LogUtil.i { "saveTime: $key _ $time" }
            SPUtil.putLong(context, "babybusadsdk", key, time)
        }
    }

    /**
     * 取出广告单元的展示时间戳ms
     */
    fun getAdUnitIdShowTime(context: Context?, placementId: String?, adUnitId: String?): Long {
        return getTime(context, createKey(SHOW_KEY, placementId, adUnitId))
    }

    /**
     * 取出广告位的关闭时间戳ms
     */
    fun getPlacementCloseTime(context: Context?, placementId: String?): Long {
        return getTime(context, createKey(CLOSE_KEY, placementId))
    }

    /**
     * 获取激励视频广告集合中，最近一次关闭时间ms
     */
    fun getPlacementCloseTimeForRewardVideo(context: Context?): Long {
        // Takes the latest close time among the three reward video placements. A placement that
        // was never closed reads as 0, so the result is 0 when none has been closed.
        return if (null == context) 0L
        else REWARD_VIDEO_PLACEMENT_IDS.maxOfOrNull { getPlacementCloseTime(context, it) } ?: 0L
    }

    /**
     * 取出广告位的展示时间戳ms
     */
    fun getPlacementShowTime(context: Context?, placementId: String?): Long {
        return getTime(context, createKey(SHOW_KEY, placementId))
    }

    /**
     * 存一个广告单元的展示时间
     */
    fun saveAdUnitIdShowTime(context: Context?, placementId: String?, adUnitId: String?) {
        saveTime(context, createKey(SHOW_KEY, placementId, adUnitId))
    }

    /**
     * 存一个广告位的关闭时间
     */
    fun savePlacementCloseTime(context: Context?, placementId: String?) {
        saveTime(context, createKey(CLOSE_KEY, placementId))
    }

    /**
     * 存一个广告位的展示时间
     */
    fun savePlacementShowTime(context: Context?, placementId: String?) {
        saveTime(context, createKey(SHOW_KEY, placementId))
    }
}
