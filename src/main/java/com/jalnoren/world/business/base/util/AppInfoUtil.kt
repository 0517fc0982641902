package com.jalnoren.world.business.base.util

import com.jalnoren.gamecore.utils.WorldSPUtil

/** App start facts (only what gameroute calls). */
object AppInfoUtil {
    /** When the installed version first started, or 0 if it recorded none. */
    @JvmStatic
    fun getFirstStartTime(): Long = WorldSPUtil.getUserInstallTime()

    /** The version code recorded at install; the exit popup shows only while it is still the running one. */
    @JvmStatic
    fun getRecordedVersionCode(): Int = WorldSPUtil.getInstallVersionCode()
}
