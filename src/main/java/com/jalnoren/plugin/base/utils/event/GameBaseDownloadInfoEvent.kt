/*
 * Event object that carries a world download info, exposed as Any.
 */
package com.jalnoren.plugin.base.utils.event

import com.jalnoren.plugin.base.gamecore.download.WorldBaseDownloadInfo

class GameBaseDownloadInfoEvent(info: WorldBaseDownloadInfo) {

    @JvmField
    val info: Any = info
}
