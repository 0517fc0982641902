/*
 * Startup task that initializes routing through PluginManager, whatever the process type or debug
 * flag.
 */
package com.ralbetec.jalnoren.init.task

import android.app.Application
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType

/**
 * 路由初始化
 **/
object ARouterInit : Init {

    override fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    ) {
        //路由初始化
        PluginManager.initRouter()
    }

}
