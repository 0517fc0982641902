/*
 * Module startup task for the main and game processes. It configures image loading, starts
 * main-process runnables and utilities, and builds the plugin list. It then creates the network
 * client, instantiates two required plugins and initializes all plugins.
 */
package com.ralbetec.jalnoren.init.task

import android.app.Application
import com.jalnoren.plugin.base.network.KidsNetwork
import com.jalnoren.world.business.base.module.plugin.PluginList
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.jalnoren.world.component.util.base.KidsProcessUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType
import unnamed.ModuleRunnable

/**
 * 模块初始化
 **/
object ModuleInit : Init {

    override fun init(
        app: Application,
        processType: ProcessType,
        isDebug: Boolean,
    ) {
        //仅主进程和游戏进程执行
        if (processType != ProcessType.MAIN && processType != ProcessType.GAME) {
            // GRAFT and OTHER processes stop here, so none of the plugin setup below happens
            // there.
            return
        }
        //1.图片加载二次配置
        ImageLoaderManager.getInstance().init(app)
        // Default placeholder pictures are turned off right after the loader is initialized with
        // the app.
        ImageLoaderManager.getInstance().setShowDefaultPic(false)
        if (BBHelper.isAppMaiProcess()) {
            if (BBHelper.isAppMaiProcess()) {
                // Only in the main process: one ModuleRunnable is executed and another is posted
                // through KidsThreadUtil.
                KidsThreadUtil.executeRunnable(ModuleRunnable(app, 1))
            }
            KidsThreadUtil.postRunnable(ModuleRunnable(app, 2))
            //工具库的初始化
            Utils.init(app)
        }

        //2.初始化插件信息表
        val appMaiProcess = BBHelper.isAppMaiProcess()
        KidsProcessUtil.isGameProcess()
        // Must be assigned before the block below, which reads PluginManager.pluginList to pick
        // the required plugin paths.
        PluginManager.pluginList = PluginList(appMaiProcess)
        //3.网络框架初始化
        KidsNetwork.getInstance()
        //4.在init所有插件之前，优先实例化和初始化必要插件
        PluginManager.pluginList?.let { pluginList ->
            listOf(
                pluginList.pathIfEnabled("/Base/Base"),
                pluginList.pathIfEnabled("/Plugin_GameAssets/GameAssets"),
            ).forEach { path ->
                PluginManager.getPlugin<Any>(path)
            }
        }
        //5.插件开始初始化
        PluginManager.initAllPlugins()
    }

}
