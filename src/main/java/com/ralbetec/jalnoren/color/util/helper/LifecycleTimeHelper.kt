/*
 * Counts elapsed seconds while the activity is resumed. start hands launchRepeatWhenLifecycle a
 * loop on the default dispatcher that adds one to time each second, and stop cancels the stored
 * job.
 */
package com.ralbetec.jalnoren.color.util.helper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.ralbetec.jalnoren.color.util.IColorLog
import com.ralbetec.jalnoren.color.util.launchRepeatWhenLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 生命周期中的时间帮助类
 *
 */
class LifecycleTimeHelper(
    private val activity: AppCompatActivity
) : IColorLog {

    /**
     * Volatile, so the UI thread sees the value that the background loop writes.
     */
    @Volatile
    var time = 0L
        private set

    private var job: Job? = null

    fun reset() {
        time = 0
    }


    fun start(reset: Boolean = false) {
        job = activity.lifecycle.launchRepeatWhenLifecycle(Lifecycle.State.RESUMED, Dispatchers.Default) {
            if (reset) {
                time = 0
            }
            while (true) {
                time++
                delay(1000)
            }
        }
    }

    fun stop() {
        job?.cancel()
    }

    override fun appendBracket(): Boolean = true

    override fun subTag(): String = "计时"
}
