package com.jalnoren.plugin.game.service

import android.app.IntentService
import android.content.Intent
import android.os.IBinder
import com.jalnoren.plugin.game.core.GameOpenHelper
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import unnamed.CenterTaskRunnable
import unnamed.HostLambda

/**
 * 游戏 Service 基类
 */
abstract class BaseGameService(name: String) : IntentService(name) {

    final override fun onHandleIntent(intent: Intent?) {
        // A null intent is not treated as preload and still reaches the runnable.
        if (intent?.getBooleanExtra("IS_PRELOAD", false) == true) {
            // 预加载游戏直接返回，不用额外处理
            return
        }
        // The work is handed to the IPC thread, so this returns immediately.
        KidsThreadUtil.executeOnIpcThread(CenterTaskRunnable(intent, 16))
    }

    /**
     * Binding is not supported.
     */
    final override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        // 默认标志位
        const val defaultFlag = 0

        init {
            // onHandleIntent's CenterTaskRunnable(intent, 16): the started service opens this launch's game screen, as
            // PluginGame.startGame does once the service runs (startGameActivity is tagged to run in the main process).
            HostLambda.register(CenterTaskRunnable::class.java, 16) { _, _, _ ->
                GameOpenHelper.startGameActivity((HostLambda.current().arg(0) as? Intent)?.getStringExtra("IDENT"), true)
                null
            }
        }
    }

}
