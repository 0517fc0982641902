package com.jalnoren.plugin.game.core

import android.os.Handler
import android.os.Looper

/**
 * 中文名：游戏退出帮助类
 * 功能：处理游戏退出的逻辑
 */
class GameExitHelper(private val exitCallback: ExitCallback) {

    /**
     * Bound to the main looper, so delayGameExitRunnable and the dialog always run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    // 需要异步延迟触发的退出任务
    val delayGameExitRunnable = Runnable {
        showGameExitDialog()
    }

    // 是否有待处理的退出任务
    var isExitPending = false

    // 是否已经显示退出弹窗
    var isExitShown = false

    // 显示游戏退出的弹窗
    private fun showGameExitDialog() {
        exitCallback.showGameExit()
        // Flags change only after showGameExit returns, so if it throws they stay as they were.
        isExitPending = false // 弹窗显示后重置状态
        isExitShown = true // 标记已经显示过弹窗
    }

    // 退出回调
    interface ExitCallback {
        fun showGameExit()
    }

    companion object
}
