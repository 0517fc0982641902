/*
 * Counts painting seconds while a bound activity is in the RESUMED state. It keeps two counts: a
 * per-drawing count stored under the key "themeId_drawId", and an in-memory session total.
 * attachActivity stores a weak activity reference and the ids, then calls resume. resume launches
 * a one-second loop in the activity's lifecycleScope, and pause cancels it. All state lives in
 * this object, so only one drawing is timed at a time.
 */
package com.ralbetec.jalnoren.color.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.ioContext
import com.jalnoren.color.utils.sp.removeValue
import com.jalnoren.color.utils.sp.getAsync
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 绘画计时帮助类
 *
 * 负责管理绘画过程中的计时和累计总时长。
 */
internal object PaintDrawTimeHelper : IColorLog {

    /*---------------------------------------- 计时相关属性 --------------------------------------*/

    private var totalPaintTime = 0L                                     // 绘画总时长

    /**
     * Reloaded from storage each time RESUMED is entered with both ids set, then raised by one per
     * tick. With either id empty it is not reloaded and keeps counting from its previous value.
     */
    private var elapsedSeconds: Long = 0                                // 绘画的秒记录

    private var timerJob: Job? = null

    /**
     * Held weakly so this object does not keep a closed activity alive. resume launches nothing
     * once the reference is cleared.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null

    private var themeId: String? = null                                 // 当前主题 ID

    private var drawId: String? = null                                  // 当前绘画图片 ID

    /*---------------------------------------- 操作方法 ----------------------------------------*/

    /**
     * 构建保存的key
     */
    private fun getSaveKey(
        themeId: String,
        drawId: String
    ) = "${themeId}_${drawId}"

    /**
     * 主题 ID 与绘画 ID 是否均不为空
     */
    private fun validateId() = !themeId.isNullOrEmpty() && !drawId.isNullOrEmpty()

    /**
     * 绑定 Activity，并自动启动计时
     */
    fun attachActivity(
        activity: AppCompatActivity,
        themeId: String,
        drawId: String
    ) {
        activityRef = WeakReference(activity)
        this.themeId = themeId
        this.drawId = drawId
        // Calling attachActivity again replaces the activity and the ids and restarts the timer.
        resume()
    }

    /**
     * 获取标签
     */
    override fun subTag() = "计时"

    override fun appendBracket() = true

    /**
     * 获取绘画总时长
     */
    fun getPaintUseTime() = totalPaintTime

    /**
     * 获取计时的秒记录
     */
    fun getPaintTimeSeconds(
        themeId: String,
        drawId: String
    ) = SpKeyColor.PaintTime.getAsync<Long>(getSaveKey(themeId, drawId)).toInt()

    /**
     * 重置计时
     */
    fun resetPaintTime(
        themeId: String,
        drawId: String
    ) {
        val saveKey = getSaveKey(themeId, drawId)
        log("清除计时累积，%s", saveKey)
        // Removes only the stored seconds. If this pair is being timed, the next tick writes the
        // old count plus one back.
        SpKeyColor.PaintTime.removeValue(saveKey)
    }

    /**
     * 重置绘画总时长
     */
    fun reset() {
        // Clears only the session total; stored per-drawing seconds are kept.
        totalPaintTime = 0L
    }

    /**
     * 开始计时。
     * - 启动时从本地恢复累计时长(elapsedSeconds)
     * - 每秒递增累计时长并更新总时长，同步到本地，每 30 秒输出一次日志
     * - 计时取消后打印日志
     */
    fun resume() {
        // Stops any earlier loop before a new one is launched.
        timerJob.safeCancel()

        val activity = activityRef?.get()
        // When the activity is gone, timerJob becomes null and no timer runs.
        timerJob = activity?.lifecycleScope?.launch {
            // The block is cancelled when the activity leaves RESUMED and runs again on each
            // return, so background time is not counted and the stored count is reloaded.
            activityRef?.get()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                withContext(Dispatchers.Default) {
                    // 恢复累计
                    if (validateId()) {
                        themeId?.let { themeId ->
                            drawId?.let { drawId ->
                                val saveKey = getSaveKey(themeId, drawId)
                                // For example, a stored value of 120 means the next tick writes
                                // 121.
                                elapsedSeconds = withContext(ioContext()) {
                                    KidsSpUtil.getValueBySuffixAndType(
                                        SpKeyColor.PaintTime, saveKey,
                                        object : TypeToken<Long>() {}.type
                                    ) as Long
                                }
                                log("启动或恢复计时，%s > %s秒", saveKey, elapsedSeconds)
                            }
                        }
                    }
                    // 开始计时
                    delay(1000)
                    // Only cancellation ends this loop. Each tick first waits one second, so a
                    // stay in RESUMED shorter than that adds nothing.
                    while (true) {
                        // Never reloaded, so it counts seconds across all drawings since the last
                        // reset.
                        totalPaintTime = getPaintUseTime() + 1
                        elapsedSeconds += 1
                        syncTimeToLocal(elapsedSeconds)
                        delay(1000)
                    }
                }
            }
        }
        // Fires once when the whole job ends, not each time RESUMED is left.
        timerJob?.invokeOnCompletion {
            le("取消计时，已经累计 %s秒", elapsedSeconds)
        }
    }

    /**
     * 暂停计时
     */
    fun pause() {
        // A null id prints as "null", so the logged key may read null_null.
        log("暂停计时，%s > %s秒", getSaveKey(themeId.toString(), drawId.toString()), elapsedSeconds)
        timerJob.safeCancel()
    }

    /**
     * 同步累计计时到 SP 并在合适时机写日志
     */
    private suspend fun syncTimeToLocal(seconds: Long) {
        // The caller has already added the second, so only the save is skipped.
        if (themeId.isNullOrEmpty() || drawId.isNullOrEmpty()) return
        themeId?.let { themeId ->
            drawId?.let { drawId ->
                val saveKey = getSaveKey(themeId, drawId)
                // Logs at 30, 60, 90 seconds and so on.
                if (seconds % 30 == 0L) {
                    log("记录主题时长， %s > %s秒（30s输出日志）", saveKey, seconds)
                }
                withContext(ioContext()) {
                    KidsSpUtil.putValueBySuffix(
                        SpKeyColor.PaintTime,
                        saveKey,
                        seconds
                    )
                }
            }
        }
    }

}
