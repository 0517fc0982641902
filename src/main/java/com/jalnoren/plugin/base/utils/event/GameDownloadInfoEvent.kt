package com.jalnoren.plugin.base.utils.event

import com.jalnoren.gamecore.bean.GameDownloadInfo

/**
 * 类描述：下载事件
 */
class GameDownloadInfoEvent(@JvmField val info: GameDownloadInfo?)
