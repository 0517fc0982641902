/*
 * Keeps one pending verification in process-wide state. onStart stores the parameters and
 * callback; onSuccess or onFail then sends the result to the game callback channel for scenes 1
 * and 3, calls the stored callback, clears it, and finishes the foreground activity if it is a
 * verify page. A success in scene 1 also sets the network flag, which is read and written through
 * the two IPC-annotated methods tagged "Main". onStart has to run before either result method,
 * because both do nothing while verifyParam is null.
 */
package com.ralbetec.jalnoren.verify.core

import com.jalnoren.plugin.game.core.GameCallbackManager
import com.jalnoren.world.business.base.module.verify.VerifyCallBack
import com.jalnoren.world.business.base.module.verify.bean.VerifyParam
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.ActivityManager
import com.ralbetec.android.ipc.annotation.IPCAnnotation
import kotlin.jvm.JvmStatic

/**
 * 验证结果帮助类
 */
object VerifyResultHelper {

    /** 是否网络拉起成功 */
    @JvmField
    var networkSuccess: Boolean = false

    /** 回调函数 */
    @JvmField
    var callBack: VerifyCallBack? = null

    /** 验证参数 */
    @JvmField
    var verifyParam: VerifyParam? = null

    /**
     * 开始验证，记录验证参数和回调
     */
    @JvmStatic
    fun onStart(verifyParam: VerifyParam, callBack: VerifyCallBack) {
        // Overwrites any earlier pending request, so a callback stored before and not yet used is
        // dropped without being called.
        this.verifyParam = verifyParam
        this.callBack = callBack
    }

    @JvmStatic
    fun onSuccess() {
        // When onStart was never called, the whole block is skipped: no game message, no callback
        // and no page is closed.
        verifyParam?.apply {
            if (verifyScene == 1) {
                setNetworkSuccess(true)
            }
            // 通知游戏验证结果
            if (verifyScene == 1 || verifyScene == 3) {
                // The game receives "1" here and "-1" on failure; other scenes skip the game
                // message but still reach the callback.
                GameCallbackManager.sendGameCallback(
                    "VERIFY_CALLBACK",
                    "GLOBAL_VERIFY_CALLBACK",
                    1.toString()
                )
            }
            callBack?.onSuccess(verifyScene)
            // Cleared so a second onSuccess or onFail does not reach the callback again, while
            // verifyParam stays set.
            callBack = null
            // Only a foreground activity implementing IPage.Verify is finished; any other screen
            // stays open.
            ActivityManager.getCurrentActivity()?.takeIf { it is IPage.Verify }?.finish()
        }
    }

    @JvmStatic
    fun onFail() {
        verifyParam?.apply {
            // 通知游戏验证结果
            if (verifyScene == 1 || verifyScene == 3) {
                GameCallbackManager.sendGameCallback(
                    "VERIFY_CALLBACK",
                    "GLOBAL_VERIFY_CALLBACK",
                    (-1).toString()
                )
            }
            callBack?.onFail()
            callBack = null
            ActivityManager.getCurrentActivity()?.takeIf { it is IPage.Verify }?.finish()
        }
    }

    @IPCAnnotation(processTag = "Main")
    @JvmStatic
    fun isNetworkSuccess(): Boolean {
        return networkSuccess
    }

    @IPCAnnotation(processTag = "Main")
    @JvmStatic
    fun setNetworkSuccess(success: Boolean) {
        networkSuccess = success
    }

}
