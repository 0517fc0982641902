/*
 * Runs the 60-second resend countdown for the verification-code button and counts code requests
 * per type. A main-thread Handler reposts one Runnable each second. The Runnable reports a label
 * and a sendable flag to the stored callback, then steps countdownSeconds toward zero.
 */
package com.ralbetec.jalnoren.overseas.account.ui.helper

import android.os.Handler
import android.os.Looper

/**
 * 发送验证码帮助类
 */
object SendCodeHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var countdownSeconds = 60
    private var changeCodeTextCallback: ((isSend: Boolean, text: String) -> Unit)? = null

    fun isRunning(): Boolean {
        // 60 means idle or started but not yet ticked, and 0 means finished. Only 59 down to 1
        // count as running.
        return countdownSeconds >= 1 && countdownSeconds < 60
    }

    /**
     * Missing types read as 0. release does not clear this map, so counts outlive a countdown.
     */
    private val codeCounts: MutableMap<Int, Int> = HashMap()
    fun addCodeCount(type: Int) {
        codeCounts[type] = (codeCounts[type] ?: 0) + 1
    }

    fun getCodeCount(type: Int): Int {
        return codeCounts[type] ?: 0
    }

    /**
     * 释放资源
     *
     */
    fun release() {
        countdownSeconds = 60
        // Cancels pending ticks so none fires after the callback is dropped.
        handler.removeCallbacks(countdownRunnable)
        changeCodeTextCallback = null
    }

    /**
     * 开始60s倒计时
     *
     * @param changeCodeText 倒计时文字回调
     */
    fun startCountdown(changeCodeText: (isSend: Boolean, text: String) -> Unit): Boolean {
        countdownSeconds = 60
        this.changeCodeTextCallback = changeCodeText
        // Removing first keeps a restart from running two tick chains at once.
        handler.removeCallbacks(countdownRunnable)
        if (countdownSeconds != 0) {
            handler.post(countdownRunnable)
        }
        return countdownSeconds != 60
    }

    /**
     * 停止倒计时
     */
    fun stopCountdown() {
        if (countdownSeconds == 0) {
            return
        }
        // Posting one tick right away shows the sendable label without waiting a second. The early
        // return above avoids reposting when already stopped.
        countdownSeconds = 0
        handler.removeCallbacks(countdownRunnable)
        handler.post(countdownRunnable)
    }

    /**
     * 执行倒计时
     */
    private val countdownRunnable: Runnable = Runnable {
        val sendRes: Boolean
        val text: String
        // Trace after startCountdown: the first tick sees 60 and reports 获取 with false. Later
        // ticks report 59 down to 1 with false. The tick at 0 reports 获取 with true and stops. A
        // value below zero reports its number with true and counts up to 0.
        when {
            countdownSeconds== 0 -> {
                text = "获取"
                sendRes = true
            }
            countdownSeconds < 0 -> {
                text = "$countdownSeconds"
                sendRes = true
            }
            countdownSeconds == 60 -> {
                text = "获取"
                sendRes = false
            }
            else -> {
                text = "$countdownSeconds"
                sendRes = false
            }
        }
        changeCodeTextCallback?.invoke(sendRes, text)

        if (countdownSeconds > 0) {
            // Posting before the decrement is fine: both run on the main thread, so the next tick
            // starts only after this one returns.
            handler.postDelayed(countdownRunnable, 1000)
            countdownSeconds -= 1
        } else if (countdownSeconds != 0) {
            handler.postDelayed(countdownRunnable, 1000)
            countdownSeconds += 1
        }
    }
}
