/*
 * Plugin hook for the game-back event, keyed by an ident string.
 */
package com.jalnoren.world.business.base.module.plugin.interfaces

/**
 * Desc 收集各个应用的 GameBack
 */
interface IPluginGameBack : IPlugin {
    fun onGameBack(ident:String)
}
