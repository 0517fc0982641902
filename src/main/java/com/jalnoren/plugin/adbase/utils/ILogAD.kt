package com.jalnoren.plugin.adbase.utils

import com.jalnoren.world.component.util.base.log.ILog

/**
 * Logging of the ad plugin: the world log interface; implementers name the ad channel and their
 * sub tag.
 */
interface ILogAD : ILog {
    fun logInfo(msg: String?, vararg args: Any?) = logI(msg, *args)
    val logger: ILogAD get() = this
}
