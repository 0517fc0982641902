/*
 * Graft startup task: in the GRAFT process only, fetches the Aiolos plugin by path and registers
 * it for activity lifecycle callbacks.
 */
package com.ralbetec.jalnoren.init.task

import android.app.Application
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginActivityLifecycle
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType

/**
 * 移花初始化
 **/
object GraftInit : Init {

    override fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    ) {
        if (processType == ProcessType.GRAFT) {
            (PluginManager.getPlugin(
                "/Plugin_Aiolos/Aiolos"
            ) as? IPluginActivityLifecycle)?.let {
                // Reached only when the as? cast succeeds; a missing plugin, or one without
                // IPluginActivityLifecycle, registers nothing.
                app.registerActivityLifecycleCallbacks(it)
            }
        }
    }

}
