/*
 * Gates optional plugin paths on one enabled flag for PluginManager.
 */
package com.jalnoren.world.business.base.module.plugin

class PluginList(@JvmField val enabled: Boolean) : IPluginList {
    fun pathIfEnabled(path: String): String {
        return if (enabled) path else ""
    }
}
