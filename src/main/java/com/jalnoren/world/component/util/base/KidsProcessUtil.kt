package com.jalnoren.world.component.util.base

import com.ralbetec.jalnoren.base.BBHelper

/** Which process this is, read from [BBHelper]'s process name. */
object KidsProcessUtil {
    @JvmStatic
    val process: String
        get() = BBHelper.getProcessName()

    @JvmStatic
    fun isGameProcess(): Boolean = BBHelper.isGameProcess()

    @JvmStatic
    fun isMainProcess(): Boolean = BBHelper.isMainProcess()

    @JvmStatic
    fun isSubProcess(): Boolean = !BBHelper.isMainProcess()

    /** A grafted product's process (BBGraftManager), where the host's ad config is not asked for. */
    @JvmStatic
    fun isRestrictedProcess(): Boolean = com.ralbetec.jalnoren.graft.BBGraftManager.isAvailableProcess()

    /** Above 0 while logging is on (a debug build). */
    @JvmStatic
    val logLevel: Int
        get() = if (BBHelper.isDebug()) 1 else 0
}
