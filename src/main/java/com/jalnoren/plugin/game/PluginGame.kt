/*
 * Tracks the current game's state and starts the game through one of two services or directly
 * through its activity. The config, ident and launched/started flags live in KidsSpUtil, while the
 * start and launch times and the back flag stay in memory. startGame alternates between the
 * services by GameOpenHelper.serviceIndex. If the chosen service is already running, it opens the
 * activity directly; otherwise it starts the service with a 40-second timer, and the companion's
 * callback opens the activity anyway when that timer fires. When the fun game page resumes after a
 * game, onActivityResumed clears the flags and notifies the world plugin.
 */
package com.jalnoren.plugin.game

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnoren.plugin.game.core.GameOpenHelper
import com.jalnoren.plugin.game.service.GameService
import com.jalnoren.plugin.game.service.GameSubService
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.game.IGame
import com.jalnoren.world.business.base.module.game.bean.GameConfig
import com.jalnoren.world.business.base.module.plugin.PluginManager
import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginGameBack
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGame
import com.jalnoren.world.component.util.base.KidsGsonUtil
import com.jalnoren.world.component.util.base.log.KidsLog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.ralbetec.jalnoren.cocos2dx.BBCocos2dxConfig
import com.ralbetec.jalnoren.network.util.ProjectHelper
import com.ralbetec.jalnoren.unity.BBUnityConfig
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import unnamed.HostLambda
import unnamed.PackageVerifyCallback

/**
 * 游戏插件
 */
@Route(path = "/Plugin_Game/Game")
class PluginGame : IGame {

    //游戏开始时间戳
    private var startTime = 0L

    override fun getStartTime() = startTime

    //游戏运行时间戳
    private var launchTime = 0L

    override fun getLaunchTime() = launchTime

    //当前游戏配置缓存
    private var gameConfigCache: GameConfig? = null
        get() {
            //如果有游戏配置的缓存则直接返回
            if (field != null) {
                // Once set, the cache wins over SP; the stored string is parsed only while the
                // field is null, so each read retries until a value is found.
                return field
            }
            //缓存为空时从SP读取
            field = KidsGsonUtil.fromJson(getGameConfigStr(), GameConfig::class.java) as GameConfig?
            return field
        }

    //获取当前缓存游戏配置
    override fun getGameConfig() = gameConfigCache

    override fun setGameConfig(gameConfig: GameConfig) {
        gameConfigCache = gameConfig
        if (gameConfig == null) {
            KidsSpUtil.removeValue(BusinessSpKeyGame.GameStartConfig)
            KidsSpUtil.removeValue(BusinessSpKeyGame.GameID)
        } else {
            KidsSpUtil.putValue(BusinessSpKeyGame.GameStartConfig, gameConfig)
            // Memory and SP are both written, so getIdent and the cache's SP fallback refer to the
            // same game; the ident is also stored on its own key.
            KidsSpUtil.putValue(BusinessSpKeyGame.GameID, gameConfig.ident)
        }
    }

    override fun getGameConfigStr(): String? {
        return KidsSpUtil.getValueOrDefault(BusinessSpKeyGame.GameStartConfig, null) as String?
    }

    override fun getIdent(): String {
        return KidsSpUtil.getValueOrDefault(BusinessSpKeyGame.GameID, null) as String
    }

    /**
     * This is the same counter startGame uses to choose between the two services.
     */
    override fun getStartCount(): Int {
        return GameOpenHelper.serviceIndex
    }

    /**
     * Nothing happens for an empty ident or while a game is already launched.
     */
    override fun startGame(ident: String) {
        if (ident.isNullOrEmpty()) {
            return
        }
        if (GamePao.isLaunched()) {
            return
        }

        //取消上一次的超时检测
        GameOpenHelper.timeoutWatchDisposable?.dispose()
        GameOpenHelper.timeoutWatchDisposable = null
        // isGameStarting is raised after the previous timeout watch is dropped and before any
        // service or activity is started.
        GameOpenHelper.isGameStarting = true
        //选择要启动的Service
        val serviceName = when {
            (GameOpenHelper.serviceIndex % 2 == 0) -> GameService::class.java.name
            else -> GameSubService::class.java.name
        }
        // An even serviceIndex picks GameService and an odd one GameSubService, e.g. 4 gives
        // GameService and 5 gives GameSubService. A service already in runningServiceNames is
        // reused by opening the activity straight away.
        val isRunning = GameOpenHelper.runningServiceNames.contains(serviceName)
        LiteBusiness.getGameProvider()?.showGameLoadingPopup(isRunning)
        if (isRunning) {
            KidsLogTag.GamePackage.d("【游戏启动】启动Activity")
            GameOpenHelper.startGameActivity(ident, true)
        } else {
            KidsLogTag.GamePackage.d("【游戏启动】启动Service")
            //重置游戏启动的超时检测
            GameOpenHelper.timeoutWatchDisposable?.dispose()
            GameOpenHelper.timeoutWatchDisposable = null
            //启动超时检测
            val newTimer = Observable.timer(40000L, TimeUnit.MILLISECONDS)
            GameOpenHelper.timeoutWatchDisposable = newTimer.subscribe(PackageVerifyCallback(ident, 13))
            GameOpenHelper.startGameService(ident, false)
        }
    }

    override fun isLaunched(): Boolean {
        KidsLog.logInfo(KidsLogTag.GamePackage, "获取游戏启动状态")
        return KidsSpUtil.getValueOrDefault(BusinessSpKeyGame.GameLaunched, null) as Boolean
    }

    /**
     * launchTime changes only when the flag turns true, and a new launch also clears the back
     * flag; setting false keeps the last launch time.
     */
    override fun setLaunched(launched: Boolean) {
        KidsSpUtil.putValue(BusinessSpKeyGame.GameLaunched, launched)
        if (launched) {
            gameBack = false
            launchTime = System.currentTimeMillis()
        }
    }

    private var gameBack = false

    override fun isGameBack() = gameBack

    override fun setGameBack(back: Boolean) {
        gameBack = back
    }

    override fun isStarted() = KidsSpUtil.getValueOrDefault(BusinessSpKeyGame.GameStarted, null) as Boolean

    override fun setStarted(value: Boolean) {
        //当前游戏的启动状态
        KidsSpUtil.putValue(BusinessSpKeyGame.GameStarted, value)
        // startTime is updated only when the flag turns on, so it keeps the last start after the
        // flag is cleared.
        if (value) {
            //设置启动时间
            startTime = System.currentTimeMillis()
        }
    }

    override fun initGame(cocos: Boolean) {
        if (cocos) {
            // The native library is loaded before the Cocos config calls; the Unity branch loads
            // no library here.
            System.loadLibrary("cocos2dlua")
            KidsLog.logInfo(KidsLogTag.GamePackage, "BBCocos2dxConfig.init() 引擎已启动")
            BBCocos2dxConfig.init(ProjectHelper.getChCode(), true)
            BBCocos2dxConfig.initCocos2dx()
        } else {
            KidsLog.logInfo(KidsLogTag.GamePackage, "BBUnityConfig.init() 引擎已启动")
            BBUnityConfig.init()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is IPage.FunGamePage) {
            IPage.notifyFunGamePageResumed()
            // This runs on every resume of the fun game page, whether or not a game was launched.
            GameOpenHelper.startGameService(null, true)
            if (GamePao.isLaunched()) {
                GamePao.instance.getT()?.setGameBack(true)
                // The back flag is set on the current game before the launched and started flags
                // are cleared. getIdent below still returns the stored ident because only the
                // flags are reset.
                GamePao.setLaunched(false)
                GamePao.setStarted(false)
                val gameIdent = GamePao.getIdent()
                //游戏返回，通知相关插件
                val worldPath = PluginManager.pluginList?.pathIfEnabled("/Plugin_World/World")
                // listOfNotNull turns the optional world path into zero or one item, so only an
                // enabled world plugin that implements IPluginGameBack hears about the return.
                for (path in listOfNotNull(worldPath)) {
                    (PluginManager.getPlugin(path) as? IPluginGameBack)?.onGameBack(gameIdent)
                }
            } else {
                GamePao.instance.getT()?.setGameBack(false)
            }
        } else {
            // Any other activity resuming clears the back flag.
            GamePao.instance.getT()?.setGameBack(false)
        }
    }

    companion object {
        init {
            // startGame's service timeout (PackageVerifyCallback 13, after 40 s): the game screen opens without the
            // service, as GameOpenHelper.startServiceTimeoutWatch does ("超时后直接打开游戏 Activity").
            HostLambda.register(PackageVerifyCallback::class.java, 13) { _, _, _ ->
                KidsLogTag.GamePackage.d("【游戏启动】启动超时")
                // The first argument of the current HostLambda call is read as a nullable String
                // and passed with false; the handler itself returns null.
                GameOpenHelper.startGameActivity(HostLambda.current().arg(0) as String?, false)
                null
            }
        }
    }
}
