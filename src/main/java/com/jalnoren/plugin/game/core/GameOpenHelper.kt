/*
 * Launches a game by optionally starting one of two alternating services and then opening the
 * matching game Activity. serviceIndex chooses the pair: even means GameService and activity slot
 * 0, odd means GameSubService and slot 1. It is incremented on each successful launch, so the next
 * launch uses the other pair. runningServiceNames records started service classes under the
 * GameOpenHelper monitor, so a class already recorded is not started again.
 * startServiceTimeoutWatch schedules a fallback startGameActivity call, and startGameActivity
 * disposes that timer first, so only the first path to arrive launches.
 */
package com.jalnoren.plugin.game.core

import android.content.Intent
import android.os.Bundle
import com.jalnoren.plugin.game.service.GameService
import com.jalnoren.plugin.game.service.GameSubService
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.util.GameInfoUtil
import com.jalnoren.plugin.base.utils.KidsAppUtil
import com.jalnoren.world.component.util.base.debounce.Debounce
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.ipc.annotation.IPCAnnotation
import com.ralbetec.jalnoren.base.BBHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object GameOpenHelper {

    /**
     * 启动 Service 的超时监听，超时后直接打开游戏 Activity
     */
    var timeoutWatchDisposable: Disposable? = null

    /**
     * 游戏启动中
     */
    @JvmStatic
    var isGameStarting = false

    /**
     * 记录上一次是在哪个 Service 中预加载的游戏
     * 角标 % 2 == 0 -> GameService
     * 角标 % 2 != 0 -> GameSubService
     */
    var serviceIndex = 0

    /**
     * 发送启动 Service 的超时监听
     * 超时后还没启动，需要走到重新打开 Activity 的代码里
     */
    fun startServiceTimeoutWatch(ident: String?, timeoutLong: Long) {
        // Observable.timer emits once after timeoutLong ms on RxJava's computation scheduler. For
        // example, 5000 fires after five seconds unless startGameActivity disposes it first.
        timeoutWatchDisposable = Observable.timer(timeoutLong, TimeUnit.MILLISECONDS)
            .subscribe {
                KidsLogTag.GamePackage.d("【游戏启动】启动超时")
                // The fallback passes false, so the Activity is told the service did not start.
                startGameActivity(ident, false)
            }
    }

    /**
     * 记录正在运行的 Service
     */
    val runningServiceNames = ArrayList<String>()

    @Synchronized
    internal fun updateRunningService(isStart: Boolean) {
        // The name follows serviceIndex at the moment of the call; for example, index 3 gives
        // GameSubService.
        val name = if (serviceIndex % 2 == 0) {
            GameService::class.java.name
        } else {
            GameSubService::class.java.name
        }
        if (isStart) {
            runningServiceNames.add(name)
        } else {
            // Removes one matching entry; removing a name that is not present changes nothing.
            runningServiceNames.remove(name)
        }
    }

    /**
     * 启动 Service
     */
    @Debounce(2000L)
    @JvmStatic
    fun startGameService(ident: String?, isPreload: Boolean) {
        KidsThreadUtil.execute {
            if (isPreload) {
                val provider = LiteBusiness.getGameProvider()
                // Preload requests stop when no provider exists or preloading is disabled;
                // explicit starts skip this check.
                if (provider == null || !provider.isPreloadGameEnable()) {
                    return@execute
                }
            }
            // Nothing starts unless this is the main process and at least one activity is counted.
            if (BBHelper.isAppMaiProcess() && KidsAppUtil.activityCount > 0) {
                val name = if (serviceIndex % 2 == 0) {
                    GameService::class.java.name
                } else {
                    GameSubService::class.java.name
                }
                if (synchronized(GameOpenHelper) { !runningServiceNames.contains(name) }) {
                    if (!isPreload) {
                        System.currentTimeMillis()
                        // Only explicit (non-preload) starts notify the start callback, and a null
                        // ident is sent as "".
                        LiteBusiness.getGameProvider()?.getGameStartCallBack()?.onServiceStarting(ident.orEmpty())
                    }
                    updateRunningService(true)
                    val intent = Intent()
                    intent.putExtra("IDENT", ident)
                    intent.putExtra("IS_PRELOAD", isPreload)
                    // Uses the same parity as the recorded name, so the list entry matches the
                    // service actually started.
                    intent.setClass(
                        BBHelper.getAppContext(),
                        if (serviceIndex % 2 == 0) GameService::class.java else GameSubService::class.java
                    )
                    BBHelper.getAppContext().startService(intent)
                }
            }
        }
    }

    /**
     * 启动 Activity
     */
    @IPCAnnotation(instance = "getInstance", processTag = "Main")
    @JvmStatic
    @Synchronized
    fun startGameActivity(ident: String?, serviceIsStarted: Boolean) {
        // Cancels any pending timeout so the fallback cannot launch the Activity a second time.
        timeoutWatchDisposable?.dispose()
        timeoutWatchDisposable = null
        // Launches only when GamePao is not yet launched and ident is non-empty; otherwise it
        // falls through to reset the starting flag and close the loading popup.
        if (!GamePao.isLaunched() && !ident.isNullOrEmpty()) {
            GameInfoUtil.updateCurrentGame(ident)
            val intent = Intent()
            val appContext = BBHelper.getAppContext()
            // For example, serviceIndex 4 gives slot 0, the activity paired with GameService.
            val index = if (serviceIndex % 2 == 0) 0 else 1
            val gameActivity = LiteBusiness.getGameProvider()?.getGameActivityArray()?.get(index)
            intent.setClass(appContext, gameActivity!!)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("serviceIsStarted", serviceIsStarted)
            // 主进程把通信接口传给游戏进程
            if (BBHelper.isAppMaiProcess()) {
                val bundle = Bundle()
                // The binder travels inside a Bundle via putBinder, because Intent extras have no
                // IBinder overload.
                bundle.putBinder("process.interfaces", GameCallbackManager.iProcessInterface)
                intent.putExtra("process.interfaces", bundle)
            }
            updateRunningService(false)
            // Flips parity so the next preload and launch use the other service and activity.
            serviceIndex++
            BBHelper.getAppContext().startActivity(intent)
            // While this stays true, the check above sends later calls to the popup-closing path
            // instead of launching.
            GamePao.setLaunched(true)
            updateRunningService(false)
            isGameStarting = false
            LiteBusiness.getGameProvider()?.getGameStartCallBack()?.onActivityStarting(ident)
            return
        }
        isGameStarting = false
        KidsThreadUtil.runOnMainThread {
            LiteBusiness.getGameProvider()?.closeGameLoadingPopup()
        }
    }
}
