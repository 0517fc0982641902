/*
 * Runs an activity's start-up work in two batches, appInitTasks and viewCreatedTasks, and manages
 * a full-screen holder view laid over the window's decor view. Each batch runs in list order on
 * the activity's lifecycle coroutine scope and is then cleared. Each task holds its batch until it
 * finishes: a normal task as soon as its block returns, a wait-complete task only when its block
 * calls the callback it is given. onBeforeCreateInit removes the holder view and starts the
 * view-created batch.
 */
package com.jalnoren.color.base.activity.owner

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import com.jalnoren.color.base.activity.BaseInitActivity
import com.jalnoren.color.utils.kt.gone
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ActivityCreateInitHandler(val activity: BaseInitActivity) {

    private var holderViewJob: Job? = null
    var holderView: View? = null
    val appInitTasks = CopyOnWriteArrayList<Tasks>()
    val viewCreatedTasks = CopyOnWriteArrayList<Tasks>()


    // region --------------------------------初始化里面仅仅占位view--------------------------------

    /**
     * 显示占位view，[duration]毫秒后移除
     */
    fun showHolderViewWithDelay(duration: Long) {
        // Cancelling the earlier job first means only the latest call's duration decides when the
        // holder view goes.
        holderViewJob?.cancel()
        holderViewJob = activity.lifecycle.coroutineScope.launch(Dispatchers.Main.immediate) {
            // The view is detached from any old parent before being added, because addView throws
            // for a child that already has a parent.
            holderView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                it.gone(true)
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                (activity.window.decorView as ViewGroup).addView(it, params)
            }
            delay(duration)
            // removeHolderView also cancels holderViewJob, which is this same coroutine, once its
            // work is already done.
            removeHolderView()
        }
    }

    /**
     * 移除占位view并取消任务
     */
    internal fun removeHolderView() {
        (holderView?.parent as? ViewGroup)?.removeView(holderView)
        try {
            holderViewJob?.cancel()
        } catch (e: Exception) {
        }
    }

    /**
     * [duration]毫秒后移除占位view
     */
    fun removeHolderViewDelay(duration: Long) {
        // This job is not stored in holderViewJob, so a later showHolderViewWithDelay cannot
        // cancel it.
        activity.lifecycle.coroutineScope.launch {
            delay(duration)
            removeHolderView()
        }
    }

    // endregion

    /**
     * 执行应用初始化任务，完成后回调
     */
    fun dispatchAppInit(complete: () -> Unit) {
        activity.lifecycle.coroutineScope.launch {
            dispatchTasks()
            complete()
        }
    }


    // region 任务分发

    /**
     * 执行任务
     */
    private suspend fun dispatchTasks() {
        // The finally block clears the list even if a task throws or the scope is cancelled, so
        // those tasks never run a second time.
        try {
            val startTime = System.currentTimeMillis()
            // The iterator of a CopyOnWriteArrayList works on a snapshot. A task added while the
            // batch runs is skipped, and the clear below then drops it.
            appInitTasks.forEach { task ->
                doTask(task)
            }
            val endTime = System.currentTimeMillis()
        } finally {
            appInitTasks.clear()
        }
    }

    /** Runs [task] on the main thread once the current frame is done (the views are placed). */
    fun post(task: () -> Unit) {
        activity.window.decorView.post(task)
    }

    /** The page set its own views: the holder view goes and the view-created tasks run. */
    fun onBeforeCreateInit() {
        removeHolderViewDelay(0)
        // The empty completion callback means nothing waits on this batch.
        dispatchViewCreated {}
    }

    /**
     * 执行任务
     */
    fun dispatchViewCreated(complete: () -> Unit) {
        activity.lifecycle.coroutineScope.launch {
            dispatchViewCreatedTasks()
            complete()
        }
    }

    /**
     * 执行视图创建后的任务
     */
    private suspend fun dispatchViewCreatedTasks() {
        try {
            viewCreatedTasks.forEach { task ->
                doTask(task)
            }
        } finally {
            viewCreatedTasks.clear()
        }
    }

    /**
     * withContext picks the thread for each task. A WaitCompleteTask that never calls its callback
     * holds the batch, and every task after it, until the scope is cancelled.
     */
    private suspend fun doTask(
        task: Tasks
    ) = withContext(if (task.runOnMainThread) Dispatchers.Main else Dispatchers.Default) {
        suspendCancellableCoroutine<Unit> { cont ->
            when (task) {
                is Tasks.NormalTask -> {
                    task.task()
                    cont.resume(Unit)
                }

                is Tasks.WaitCompleteTask -> {
                    task.task { cont.resume(Unit) }
                }
            }
        }
    }


    sealed class Tasks(open val runOnMainThread: Boolean) {

        data class NormalTask(
            override val runOnMainThread: Boolean,
            val task: () -> Unit
        ) : Tasks(runOnMainThread)

        data class WaitCompleteTask protected constructor(
            override val runOnMainThread: Boolean,
            val task: (() -> Unit) -> Unit
        ) : Tasks(runOnMainThread)
    }

    companion object {
        /**
         * Only NormalTask is built here.
         */
        fun createTask(runOnMainThread: Boolean, task: () -> Unit): Tasks.NormalTask {
            return Tasks.NormalTask(runOnMainThread, task)
        }
    }

    // endregion
}
