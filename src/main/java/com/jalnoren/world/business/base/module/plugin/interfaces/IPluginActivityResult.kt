/*
 * Plugin callback carrying an activity's request code, result code and optional result Intent.
 */
package com.jalnoren.world.business.base.module.plugin.interfaces

import android.content.Intent

/**
 * Desc 收集各个应用的 ActivityResult
 */
interface IPluginActivityResult : IPlugin {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
