/*
 * Reports actions in the recent list as analytics events under one page name. An event is either a
 * bare operation or a play of a recorded game or video item.
 */
package com.jalnoren.plugin.base.analytics.point.recent

import com.jalnoren.gamecore.bean.GameAndVideoBean
import com.jalnoren.world.business.base.util.analysis.SharjahPoint

/**
 * ================================================
 * 最近相关的数据上报
 * ================================================
 */
object SharjahRecentPoint {

    /**
     * 最近列表的操作 埋点
     */
    fun trackRecentOperation(operation: String) {
        SharjahPoint("最近列表").apply {
            putParam(operation, "Operation")
            reportAsync()
        }
    }

    /**
     * 最近播放记录的点击上报
     */
    fun trackRecentPlay(gameAndVideoBean: GameAndVideoBean?, operation: String, isGame: Boolean) {
        // A null item sends nothing. Otherwise, type 1 or isGame true selects the game branch,
        // keyed by PackageID, and any other item is reported as a video with AlbumID and MediaID.
        if (gameAndVideoBean == null) return
        //直接上报游戏相关的埋点
        if (gameAndVideoBean.type == 1 || isGame) {
            SharjahPoint("最近列表").apply {
                putParam(gameAndVideoBean.id, "PackageID")
                putParam(operation + "子包", "Operation")
                // payType 3 is reported as VIP and every other value as free; the operation gets a
                // 子包 or 视频 suffix, depending on the branch.
                putParam(if (gameAndVideoBean.payType == 3) "VIP" else "免费", "APPPayType")
                reportAsync()
            }
        } else {
            SharjahPoint("最近列表").apply {
                putParam(gameAndVideoBean.id, "AlbumID")
                putParam(gameAndVideoBean.videoId, "MediaID")
                putParam(operation + "视频", "Operation")
                putParam(if (gameAndVideoBean.payType == 3) "VIP" else "免费", "APPPayType")
                reportAsync()
            }
        }
    }
}
