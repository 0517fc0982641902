/*
 * Looks up plugins by ARouter path and caches the results, initializing ARouter on demand when a
 * lookup finds it uninitialized. getPlugin stores each found instance in instanceCache and each
 * null result in failedPaths, so a path that resolved, or came back null, is not sent to the
 * router again until those collections change; getNewInstance bypasses both. The plugin lists in
 * initAllPlugins and getActivityLifecyclePlugins pass optional paths through pluginList, which
 * must be set before initAllPlugins runs, since that call marks itself done even when pluginList
 * is null.
 */
package com.jalnoren.world.business.base.module.plugin

import android.app.Application
import android.util.Log
import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin
import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginActivityLifecycle
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Desc 插件化
 */
object PluginManager {
    @JvmField
    var pluginList: PluginList? = null
    @JvmField
    val instanceCache = HashMap<String, Any?>()
    @JvmField
    val failedPaths = ArrayList<String>()
    @JvmField
    var initialized = false
    @JvmStatic
    fun getPlugin(path: String?): Any? {
        // Empty paths, including disabled optional ones from PluginList, and paths that failed
        // before return null without touching the router.
        if (path.isNullOrEmpty() || failedPaths.contains(path)) return null
        instanceCache[path]?.let { return it }


        return try {
            ARouter.getInstance().build(path).navigation()
        }catch (e: InitException){
            initRouter()
            ARouter.getInstance().build(path).navigation()
        }?.apply {
            instanceCache[path] = this
        } ?: run {
            failedPaths.add(path)
            null
        }
    }

    /** A plugin looked up again (not from the cache); null for an empty path or a missing plugin. */
    @JvmStatic
    fun getNewInstance(path: String?): Any? {
        if (path.isNullOrEmpty()) return null
        return ARouter.getInstance().build(path).navigation()
    }

    @JvmStatic
    fun initRouter(){
            // Debug mode is switched on before init, and only for a debug build.
            if (BBHelper.isDebug()){
            ARouter.openDebug()
            }
            // Assumes the app context is an Application; otherwise the cast throws.
            val application = BBHelper.getAppContext() as Application
            try {
                Log.e("ARouter","ARouter初始化")
                ARouter.init(application)
            } catch (e: Exception) {
                Log.e("ARouter","初始化奔溃重新加载Debug")
                ARouter.init(application)
            }

    }

    /**
     * 收集所有需要获得感知权限结果的插件初始化
     */
    @JvmStatic
    fun initAllPlugins() {
        // Runs once per process; the flag is set before any plugin initializes.
        if (!initialized) {
            initialized = true
            pluginList?.let {
                // Each found plugin on these paths must implement IPlugin, since the cast is
                // unchecked; plugins initialize in list order.
                listOf(
                    "/Plugin_Develop/Develop",
                    "/Plugin_Aiolos/Aiolos",
                    "/Plugin_Sharjah/Sharjah",
                    "/Plugin_Crash/Crash",
                    "/Base/Base",
                    it.pathIfEnabled("/Plugin_GoogleUpdate/GoogleUpdate"),
                    it.pathIfEnabled("/Plugin_Account/Account"),
                    it.pathIfEnabled("/Plugin_Member/Member"),
                    it.pathIfEnabled("/Plugin_World/World"),
                    it.pathIfEnabled("/Plugin_Subscribe/Subscribe"),
                    it.pathIfEnabled("/Plugin_Ad_Ump/Ump"),
                    it.pathIfEnabled("/Plugin_TelraRix/TelraRix"),
                    it.pathIfEnabled("/Plugin_GooglePay/GooglePay"),
                    it.pathIfEnabled("/Plugin_HuaweiPay/HuaweiPay"),
                    it.pathIfEnabled("/Plugin_HuaweiAnalytics/HuaweiAnalytics"),
                    it.pathIfEnabled("/Plugin_RuPay/RuPay"),
                    it.pathIfEnabled("/Plugin_SamSungPay/SamSungPay"),
                    it.pathIfEnabled("/Plugin_Graft/Graft"),
                    "/Plugin_Ad/Ad"
                )
            }?.forEach { getPlugin(it)?.let { plugin -> (plugin as IPlugin).permissionAgreedInit() } }
        }
    }


    /**
     * 收集所有需要ActivityLifecycle相关回调的插件
     */
    @JvmStatic
    fun getActivityLifecyclePlugins(): ArrayList<IPluginActivityLifecycle> {
        // A fresh list per call, empty when pluginList is null; each found plugin must implement
        // IPluginActivityLifecycle or the cast throws.
        return ArrayList<IPluginActivityLifecycle>().apply {
            pluginList?.let {
                listOf(
                    "/Base/Base",
                    it.pathIfEnabled ("/Plugin_GameFix/GameFix"),
                    "/Plugin_Aiolos/Aiolos",
                    it.pathIfEnabled ("/Plugin_GoogleUpdate/GoogleUpdate"),
                    "/Plugin_Ad/Ad",
                    it.pathIfEnabled ("/Plugin_World/World"),
                    it.pathIfEnabled ("/Plugin_Game/Game"),
                    it.pathIfEnabled ("/Plugin_GoogleRuPay/GoogleRuPay")
                )
            }?.forEach { getPlugin(it)?.let { plugin -> add(plugin as IPluginActivityLifecycle) } }
        }
    }
}
