/*
 * Plugin hook for main being shown, with a flag for the first time.
 */
package com.jalnoren.world.business.base.module.plugin.interfaces

/**
 * Desc 收集 onMainShow
 */
interface IPluginMainShow : IPlugin {
    fun onMainShow(firstShow:Boolean)
}
