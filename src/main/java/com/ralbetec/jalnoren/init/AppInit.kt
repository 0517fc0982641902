/*
 * Drives staged startup. An Application-scene call runs the base task set, then either finishes
 * graft-process setup or, in a qualifying main process, defers the rest until the first non-splash
 * activity is created. Splash, ActivityCreate and non-deferred Application calls run the final
 * lifecycle, router, module and other tasks. The initialized flag makes every later call return at
 * once.
 */
package com.ralbetec.jalnoren.init

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jalnoren.plugin.base.config.ConfigInitHelper
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.plugin.graft.core.GraftAppOnAppCreate1
import com.jalnoren.plugin.graft.core.GraftAppOnAppCreate2
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.util.activity.IPage
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.graft.BBGraftInitHelper
import com.ralbetec.jalnoren.graft.BBGraftManager
import com.ralbetec.jalnoren.init.task.ARouterInit
import com.ralbetec.jalnoren.init.task.ActivityLifecycleTask
import com.ralbetec.jalnoren.init.task.AppLifecycleTask
import com.ralbetec.jalnoren.init.task.BaseInit
import com.ralbetec.jalnoren.init.task.GraftInit
import com.ralbetec.jalnoren.init.task.LogInit
import com.ralbetec.jalnoren.init.task.ModuleInit
import com.ralbetec.jalnoren.init.task.OtherInit
import com.ralbetec.jalnoren.init.task.PersistInit
import com.ralbetec.jalnoren.init.task.UtilInit

/**
 * App初始化
 */
object AppInit {
    /**
     * Stays false while main-process work is deferred, so the later ActivityCreate call can still
     * get through.
     */
    private var initialized = false

    /**
     * Resolved on first access; the cast throws if BBHelper's context is not an Application.
     */
    private val applicationLazy: Lazy<Application> = lazy { BBHelper.getAppContext() as Application }

    fun init(scene: Scene) {
        if (initialized) return
        if (scene == Scene.Application) {
            InitTask(applicationLazy.value)
                .add(BaseInit)
                .add(LogInit)
                .add(PersistInit)
                .add(UtilInit)
                .add(ActivityLifecycleTask)
                .start()
            //优先执行移花初始化
            BBGraftInitHelper.setDebugApp(false)
            val application = applicationLazy.value
            BBGraftManager.getInstance().onApplicationCreate(application)
            // Read once, so the graft callbacks, the graft tasks and the early return below all
            // follow the same answer.
            val availableProcess = BBGraftManager.isAvailableProcess()
            if (availableProcess) {
                BBGraftInitHelper.setUICallback(GraftAppOnAppCreate1())
                KidsAppUtil.processStatusCallbacks.add(GraftAppOnAppCreate2())
            }
            if (availableProcess) {
                InitTask(applicationLazy.value)
                    .add(GraftInit) // 移花初始化1
                    .add(ARouterInit)
                    .add(ActivityLifecycleTask) // 移花初始化2
                    .start()
            }
            if (availableProcess) {
                initialized = true
                return
            }
            // Deferral needs three things: the main process, no launched game, and a develop
            // config that does not ask for init in Application. If any of them fails, the final
            // tasks run now.
            val appMaiProcess =
                BBHelper.isAppMaiProcess() && !GamePao.isLaunched() && !ConfigInitHelper.getInstance()
                    .getDevelopConfigBean().isAppInitInApplication
            if (appMaiProcess) {
                // 主进程延迟到首个非开屏页面创建时再初始化
                applicationLazy.value.registerActivityLifecycleCallbacks(object :
                    Application.ActivityLifecycleCallbacks {

                    // This callback is never unregistered; once the call it makes sets
                    // initialized, each later activity creation returns at the top of init.
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                        if (activity !is IPage.Splash) {
                            init(Scene.ActivityCreate)
                        }
                    }

                    override fun onActivityStarted(activity: Activity) {
                    }

                    override fun onActivityResumed(activity: Activity) {
                    }

                    override fun onActivityPaused(activity: Activity) {
                    }

                    override fun onActivityStopped(activity: Activity) {
                    }

                    override fun onActivitySaveInstanceState(
                        activity: Activity,
                        outState: Bundle
                    ) {
                    }

                    override fun onActivityDestroyed(activity: Activity) {
                    }
                })
                return
            }
        }
        // Set before the tasks run, so a task that calls init again returns at once.
        initialized = true
        InitTask(applicationLazy.value)
            .add(AppLifecycleTask)
            .add(ARouterInit)
            .add(ModuleInit)
            .add(OtherInit)
            .start()
    }


    /**
     * Maps 1, 2 and 3 to Application, Splash and ActivityCreate; any other value, such as 0 or 5,
     * runs as Application.
     */
    fun init(sceneValue: Int) {
        val scene = when (sceneValue) {
            1 -> Scene.Application
            2 -> Scene.Splash
            3 -> Scene.ActivityCreate
            else -> {
                Scene.Application
            }
        }
        init(scene)
    }

}
