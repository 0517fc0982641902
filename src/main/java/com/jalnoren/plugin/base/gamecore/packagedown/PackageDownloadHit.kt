/*
 * A download notice shows only if openNotice is set and, when needForeground is true, the main
 * process is active.
 */
package com.jalnoren.plugin.base.gamecore.packagedown

import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo
import com.jalnoren.plugin.base.utils.KidsAppUtil

object PackageDownloadHit {

    fun shouldShowNotice(info: GameDownloadInfo, needForeground: Boolean): Boolean {
        return info.openNotice && (!needForeground || KidsAppUtil.isMainProcessActive())
    }
}
