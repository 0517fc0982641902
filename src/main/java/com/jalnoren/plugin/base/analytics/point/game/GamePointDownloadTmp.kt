package com.jalnoren.plugin.base.analytics.point.game

import androidx.annotation.Keep
import com.jalnoren.gamecore.bean.BaseGameInfo

/**
 *
 * 描述：缓存一份游戏下载信息
 *
 */
@Keep
data class GamePointDownloadTmp(
    @Transient
    var gameInfo: BaseGameInfo? = null,
    var startTime: Long = 0,
    /**
     * 请求服务端地址信息环节
     */
    var requestUrl: GamePointDownloadStepTmp? = GamePointDownloadStepTmp(),
    /**
     * 下载游戏环节
     */
    var downloadRes: GamePointDownloadStepTmp? = GamePointDownloadStepTmp(),
    /**
     * 下载游戏音频环节
     */
    var downloadAudio: GamePointDownloadStepTmp? = GamePointDownloadStepTmp(),
    /**
     * 解压游戏环节
     */
    var unZipRes: GamePointDownloadStepTmp? = GamePointDownloadStepTmp(),
    /**
     * 解压游戏音频环节
     */
    var unZipAudio: GamePointDownloadStepTmp? = GamePointDownloadStepTmp(),
    var lastStartDownloadPoint: SharjahPointData? = null,
)
