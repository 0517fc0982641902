/*
 * Copies a SharjahPoint's event ID, params and flags into plain fields so that point() can rebuild
 * an equivalent SharjahPoint later.
 */
package com.jalnoren.plugin.base.analytics.point.game

import androidx.annotation.Keep
import com.jalnoren.world.business.base.util.analysis.SharjahPoint

/**
 *
 * 描述：保存一份[SharjahPoint]的数据，可通过[point]重新生成
 *
 */
@Keep
class SharjahPointData(point: SharjahPoint) {
    var eventId: String = point.eventId

    /**
     * The params go into a new HashMap, so later changes to the source map are not seen, and null
     * stays null.
     */
    var params: Map<String, String?>? = point.params?.let { HashMap(it) }

    var addCommonParam: Boolean = point.addCommonParams

    var immediately: Boolean = point.immediately

    fun point(): SharjahPoint {
        return SharjahPoint(eventId).apply {
            // Each entry is passed back as putParam(value, key).
            this@SharjahPointData.params?.forEach { putParam(it.value, it.key) }
            addCommonParams = addCommonParam
            immediately = this@SharjahPointData.immediately
        }
    }
}
