package com.jalnoren.plugin.ump

import com.jalnoren.world.component.util.base.log.ILog

/**
 * Logging of the UMP (consent) plugin: the ad channel with the plugin's sub tag.
 */
interface ILogUmp : ILog
