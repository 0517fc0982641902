/*
 * Performs one-time utility setup. It sets shared static fields on KidsUtil, ActivityManager,
 * KidsSoundUtil, PopupSDK and ScreenSizeManager, registers several activity lifecycle callbacks
 * and a connectivity receiver, and installs an IBusiness implementation into
 * LiteBusiness.instance. Steps run strictly in sequence, and the order matters.
 * LiteBusiness.instance is assigned before the screen adaptation modes are read from it at the
 * end. ActivityManager.tracker is assigned twice, so the second tracker is the one left in the
 * field.
 */
package com.ralbetec.jalnoren.init.task

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import com.jalnoren.plugin.base.R
import com.jalnoren.plugin.base.analytics.WorldReport
import com.jalnoren.plugin.base.config.ConfigInitHelper
import com.jalnoren.plugin.base.gamecore.GameRouter
import com.jalnoren.plugin.base.plugins.interfaces.IParentCenter
import com.jalnoren.plugin.base.utils.UIUtil
import com.jalnoren.plugin.base.webview.WebViewRouter
import com.jalnoren.world.business.base.IBusiness
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.jalnoren.world.business.base.module.verify.IVerifyProcessor
import com.jalnoren.world.business.base.util.activity.ActivityLifecycleInit
import com.jalnoren.world.business.base.util.eye.EyeHelperInit1
import com.jalnoren.world.business.base.util.screen.ScreenSizeManager
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.ActivityManagerCallbacks
import com.jalnoren.world.component.util.base.KidsProcessUtilInit1
import com.jalnoren.world.component.util.base.KidsUtil
import com.jalnoren.world.component.util.base.ScreenFoldManager
import com.jalnoren.world.component.util.base.ScreenFoldManagerInit1
import com.jalnoren.world.component.util.base.net.KidsNetReceiver
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.jalnoren.world.component.util.popup.core.PopupSDK
import com.ralbetec.android.config.library.bean.ServerCommonBean
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.init.AppInit
import com.ralbetec.jalnoren.init.Init
import com.ralbetec.jalnoren.init.ProcessType
import com.ralbetec.jalnoren.init.Scene
import com.ralbetec.jalnoren.network.util.ProjectHelper
import com.ralbetec.jalnoren.world.main.LiteMain
import com.ralbetec.jalnoren.world.util.GameProvider
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ActivityTracker
import unnamed.DrawingOrderCallback
import unnamed.KidsLogger
import unnamed.ProcessStateHolder

internal object UtilInit : Init {

    override fun init(app: Application, processType: ProcessType, isDebug: Boolean) {
        // True only when memory is not limited and the API level is above O_MR1, so a device on
        // API 27 gets false whatever its memory state.
        val limitEnabled = !UIUtil.isMemoryLimited() &&
            Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1

        val kidsLogger = KidsLogger(16)
        val activityTracker = ActivityTracker(24)
        val processState = ProcessStateHolder(0)

        // These fields must be set before anything reads them from KidsUtil; the logger and state
        // holder built above are shared through them.
        KidsUtil.debugMode = isDebug
        KidsUtil.limitEnabled = limitEnabled
        KidsUtil.logger = kidsLogger
        KidsUtil.processState = processState

        ActivityManager.tracker = activityTracker

        // These callbacks are built with the first tracker, and the later reassignment of
        // ActivityManager.tracker does not change the object passed to them here.
        app.registerActivityLifecycleCallbacks(ActivityManagerCallbacks(activityTracker))

        app.registerActivityLifecycleCallbacks(KidsProcessUtilInit1())

        // Any exception from registering the receiver is swallowed, so a failure leaves the rest
        // of init running with no receiver registered.
        runCatching {
            BBHelper.getAppContext().registerReceiver(
                KidsNetReceiver(),
                IntentFilter().apply {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                }
            )
        }

        ScreenFoldManager.logD("初始化")
        // The cast sits outside runCatching, so a context that is not an Application throws here
        // and stops the remaining steps.
        val appContext = BBHelper.getAppContext() as Application
        appContext.registerActivityLifecycleCallbacks(ScreenFoldManagerInit1())

        KidsSoundUtil.soundIdGetter = object : KidsSoundUtil.ISoundResIDGetter {
            override fun getClick(): Int = R.raw.effect_common_click
            override fun getClose(): Int = R.raw.effect_common_close
        }

        // Must be assigned before the screen adaptation block at the end, which reads its three
        // mode getters.
        LiteBusiness.instance = object : IBusiness {
            override fun getWebViewRouter(): WebViewRouter = WebViewRouter()

            override fun isMainStarted(): Boolean = LiteMain.mainStarted

            override fun initApp() {
                AppInit.init(Scene.ActivityCreate)
            }

            override fun getReport(): WorldReport = WorldReport()

            override fun needLimitMemoryUsage(): Boolean = UIUtil.isMemoryLimited()

            override fun isPlayPassEnable(): Boolean = false

            // Looks up the parent-center plugin by its route string; when the manager returns
            // null, nothing is shown.
            override fun openParentCenter(index: Int?) {
                val parent = PluginManager.getPlugin(
                    "/Plugin_WorldParentCenter/WorldParentCenter"
                ) as IParentCenter?

                parent?.showParentCenter()
            }

            override fun isInternationApp(): Boolean = true

            override fun getGameRouter(): GameRouter = GameRouter()

            override fun getChannel(): String = ProjectHelper.getChCode()

            override fun getGameProvider(): GameProvider = GameProvider()

            override fun fetchConfig(gameProductInfoBean: GameProductInfoBean) {
                ConfigInitHelper.getInstance().fetchConfig(gameProductInfoBean)
            }

            override fun getConfigMap(): MutableMap<String, CopyOnWriteArrayList<ServerCommonBean>> {
                return ConfigInitHelper.getInstance().serverDataBean
            }

            override fun getVerifyProcessor(): IVerifyProcessor {
                // A new processor is built on each call, and it returns the same audio resource
                // for every scene value.
                return object : IVerifyProcessor {
                    override fun getVerifyAudioID(scene: Int): Int =
                        R.raw.audio_parent_helper
                }
            }

            override fun getSubscribeProductIDList(): List<String> =
                listOf("subs_vip", "subs_vip_year")

            override fun getScreenAdaptationMode(): Int = 2

            override fun getUnityScreenAdaptationMode(): Int = 1

            override fun getCocosScreenAdaptationMode(): Int = 1
        }

        // The GamePao launched and started flags are reset only when BBHelper.isAppMaiProcess() is
        // true; other processes keep whatever values they already hold.
        if (BBHelper.isAppMaiProcess()) {
            GamePao.setLaunched(false)
            GamePao.setStarted(false)
        }

        app.registerActivityLifecycleCallbacks(EyeHelperInit1())
        PopupSDK.eyeConfig = DrawingOrderCallback(20)

        // Replaces the tracker set earlier, so ActivityManager.tracker ends up as this instance
        // while both callback sets stay registered.
        val activityTracker2 = ActivityTracker(7)
        ActivityManager.tracker = activityTracker2

        app.registerActivityLifecycleCallbacks(ActivityManagerCallbacks(activityTracker2))
        // Registered enabled, with a fresh empty cache map.
        app.registerActivityLifecycleCallbacks(ActivityLifecycleInit().apply {
            enabled = true
            cache = mutableMapOf()
        })

        ScreenSizeManager.logD("初始化 注册折叠监听与生命周期回调")
        app.registerActivityLifecycleCallbacks(ScreenSizeManager.lifecycleCallbacks)
        // With the instance assigned above, these reads give 2, 1 and 1; the fallback of 1 applies
        // only when LiteBusiness.instance is null.
        val lcMode = LiteBusiness.instance?.getScreenAdaptationMode() ?: 1
        ScreenSizeManager.logD("设置适配模式 mode=%d", lcMode)
        ScreenSizeManager.adaptationMode = lcMode
        // The Unity mode is stored as fallbackMode, and the Cocos mode below is stored as
        // secondaryMode.
        val unityMode = LiteBusiness.instance?.getUnityScreenAdaptationMode() ?: 1
        ScreenSizeManager.logD("设置 Unity 适配模式 mode=%d", unityMode)
        ScreenSizeManager.fallbackMode = unityMode
        val cocosMode = LiteBusiness.instance?.getCocosScreenAdaptationMode() ?: 1
        ScreenSizeManager.logD("设置 Cocos 适配模式 mode=%d", cocosMode)
        ScreenSizeManager.secondaryMode = cocosMode
    }

}
