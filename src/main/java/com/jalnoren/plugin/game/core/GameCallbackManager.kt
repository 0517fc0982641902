/*
 * Routes named game events either across processes or into the in-process engine bridge, depending
 * on which process calls sendGameCallback. In the main process, events go through remoteCallback,
 * which is set only after the game process calls registerCallback on iProcessInterface;
 * GameOpenHelper.startGameActivity passes that stub to the game in its launch intent. In any other
 * process, events go straight to OldEngineCallbackManager, and isCocos2dx picks the overload. A
 * death recipient clears remoteCallback when the registered game binder dies. setRewardType and
 * setVip are fixed-name wrappers that send "1" or "0".
 */
package com.jalnoren.plugin.game.core

import android.os.IBinder
import android.os.RemoteException
import com.jalnoren.aidl.IProcessGameCallback
import com.jalnoren.aidl.IProcessInterface
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager

/**
 * AIDL 工具类，用于游戏进程和主进程之间的通过 AIDL 进行通信
 */
object GameCallbackManager : ILog {

    /**
     * Null until the game process registers. While it is null, main-process events are skipped by
     * the safe call. It is written from the binder thread in registerCallback and from binderDied.
     */
    var remoteCallback: IProcessGameCallback? = null

    /**
     * 主进程可见版本
     */
    val callbackImpl: ProcessGameCallbackImpl = ProcessGameCallbackImpl()

    /**
     * 游戏进程可见版本
     */
    val iProcessInterface: IProcessInterface.Stub = object : IProcessInterface.Stub() {
        override fun registerCallback(callback: IProcessGameCallback?) {
            logE("主进程收到游戏进程句柄 >> callback = %s", callback)
            // A later registration overwrites an earlier one. The identity check in binderDied
            // then keeps the older handle's death from clearing the newer one.
            remoteCallback = callback

            // Runs later on the main thread and links the callback argument's binder.
            launchOnMain(appScope) {
                // 游戏进程退出时移除其句柄
                callback?.asBinder()?.linkToDeath(object : IBinder.DeathRecipient {
                    override fun binderDied() {
                        try {
                            logE("主进程移除游戏进程句柄 >> BinderDeath")
                            callback.asBinder()?.unlinkToDeath(this, 0)
                            // Clears the field only if the dead binder is still the current
                            // handle, so a newer registration from a restarted game process
                            // survives.
                            if (remoteCallback?.asBinder() == callback.asBinder()) {
                                remoteCallback = null
                            }
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                    }
                }, 0)
            }
        }
    }

    /**
     * Read only outside the main-process branch. True selects the three-argument engine call that
     * keeps the key.
     */
    var isCocos2dx: Boolean = false

    /**
     * 发送游戏回调
     *
     * @param name 游戏回调方法名
     * @param key 游戏回调参数名
     * @param callback 游戏回调参数详情
     */
    @JvmStatic
    fun sendGameCallback(name: String?, key: String?, callback: String?) {
        try {
            if (BBHelper.isAppMaiProcess()) {
                remoteCallback?.reportGameEvent(name, key, callback)
            } else {
                if (isCocos2dx) {
                    logD("gameCallback: cocos2dx, name = %s, key = %s, callback = %s", name, key, callback)
                    OldEngineCallbackManager.gameCallback(name, key, callback)
                } else {
                    logD("gameCallback: unity, name = %s, callback = %s", name, callback)
                    // This overload receives no key, so the key argument is dropped on this path.
                    OldEngineCallbackManager.gameCallback(name, callback)
                }
            }
        } catch (e: Exception) {
            // Catches everything, including RemoteException from a dead remote, so callers never
            // see a send failure.
            e.printStackTrace()
        }
    }

    /**
     * 广告播放回调
     */
    @JvmStatic
    fun setRewardType(isVideo: Boolean) {
        // Both events carry the same TYPE value; for example, isVideo = true sends "1" for
        // REWARD_INCENTIVE_VIDEO_BACK and then for REWARD_CALLBACK_CLOSE_NAME.
        sendGameCallback(
            "REWARD_INCENTIVE_VIDEO_BACK",
            "TYPE",
            if (isVideo) "1" else "0"
        ) // 1 - 视频
        sendGameCallback(
            "REWARD_CALLBACK_CLOSE_NAME",
            "TYPE",
            if (isVideo) "1" else "0"
        ) // 1 - 视频
    }

    /** Tells the game whether the user is a member ("1") or not ("0"). */
    @JvmStatic
    fun setVip(isVip: Boolean) {
        sendGameCallback("MEMBER_CENTER_CALLBACK", "IS_VIP", if (isVip) "1" else "0")
    }

    override val logTag: KidsLogTag get() {
        return KidsLogTag.GameBridge
    }
}
