/*
 * Holds work that must wait for the home screen. addRunnable runs a task at once on the main
 * thread when the top activity is IPage.Main and LiteMain.mainStarted is true, and queues it
 * otherwise. LiteMain.onResume calls run to drain the queue.
 */
package com.ralbetec.jalnoren.world.main

import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import kotlin.jvm.JvmStatic

/**
 * 部分逻辑需要等待首页初始化完毕才能执行
 * 此类提供一个 ArrayList，记录需要等待执行的逻辑
 */
object MainRunnableLogic {

    private val recordedRunnableList = mutableListOf<Runnable>()

    /**
     * Exposes the same backing list typed as read-only, so later additions show through it.
     */
    val runnableList: List<Runnable>
        get() = recordedRunnableList

    /**
     * 记录需要等待执行的逻辑
     */
    @JvmStatic
    fun addRunnable(runnable: Runnable) {
        val activity = ActivityManager.topActivity()
        // With no top activity the runnable is queued.
        if (activity == null) {
            recordedRunnableList.add(runnable)
        } else {
            // A different top activity, or a home not yet started, sends the task to the queue.
            if (activity is IPage.Main && LiteMain.mainStarted) {
                // 首页已初始化完毕，直接在主线程执行
                appScope.launchOnMain { runnable.run() }
            } else {
                // 记录到待执行队列
                recordedRunnableList.add(runnable)
            }
        }
    }

    /**
     * 遍历执行 List 中的需要等待执行的逻辑
     */
    @JvmStatic
    fun run() {
        // Runs queued tasks in insertion order on the caller's thread, then empties the list.
        recordedRunnableList.forEach { it.run() }
        recordedRunnableList.clear()
    }
}
