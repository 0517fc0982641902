/*
 * Holds one download step's start time and duration, with its start, success and failure points
 * kept as SharjahPointData snapshots.
 */
package com.jalnoren.plugin.base.analytics.point.game

import androidx.annotation.Keep
import com.jalnoren.world.business.base.util.analysis.SharjahPoint

/**
 *
 * 描述：记录游戏下载过程中每个环节的时间
 *
 */
@Keep
data class GamePointDownloadStepTmp(
    var startTime: Long = 0,
    var duration: Int = 0,
    var startPoint: SharjahPointData? = null,
    var successPoint: SharjahPointData? = null,
    var failedPoint: SharjahPointData? = null,
) {

    /**
     * Only startTime and startPoint are set, so earlier values of the other fields remain, and a
     * null point clears startPoint.
     */
    fun reset(time: Long, point: SharjahPoint?) {
        this.startTime = time
        this.startPoint = point?.let { SharjahPointData(it) }
    }

}
