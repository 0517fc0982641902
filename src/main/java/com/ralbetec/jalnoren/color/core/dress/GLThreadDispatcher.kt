package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLSurfaceView
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.log.KidsLogUtil
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Description: OpenGL渲染线程协程
 *
 */
class GLThreadDispatcher(private val glSurfaceView: GLSurfaceView, private val scope: CoroutineScope) : CoroutineDispatcher(), GLSurfaceView.EGLWindowSurfaceFactory {

    /** 等待执行的任务队列 */
    private var pendingTasks: MutableList<Runnable> = ArrayList()

    /** 互斥锁 */
    private val mutex = Mutex()

    /** Surface是否可用 */
    private val surfaceReady = AtomicBoolean(false)

    /** SurfaceView被创建通道 */
    private val surfaceCreateChannel = Channel<Boolean>(Channel.CONFLATED)

    /**
     * Waits on Default for surface signals. CONFLATED keeps only the latest value, so a create
     * then destroy before receipt delivers false and nothing is flushed.
     */
    init {
        scope.launch(Dispatchers.Default + exceptionHandler) {
            // 当收到surfaceView被创建完成
            while (true) {
                val isCreated = surfaceCreateChannel.receiveCatching().getOrNull()
                if (isCreated == true) {
                    // 执行等待任务
                    dispatchWaitingTask()
                }
            }
        }.invokeOnCompletion {
            // Pending tasks are dropped unrun, releasing their references.
            if (it is CancellationException) {
                // 释放待执行任务的引用
                pendingTasks = ArrayList()
            }
        }
    }

    /**
     * 调度任务到OpenGL线程执行
     *
     * @param context 协程上下文
     * @param block 待执行任务
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Runs on the scope's own dispatcher, not on the GL thread.
        scope.launch(exceptionHandler) {
            when {
                surfaceReady.get() -> {
                    // Pending tasks are queued before this block, so they run before it.
                    dispatchWaitingTask()
                    // SurfaceView已经创建好,直接调用queueEvent分发事件
                    this@GLThreadDispatcher.glSurfaceView.queueEvent(block)
                }

                else -> {
                    // Only queued tasks are wrapped in WaitDispatchTask, which lets cancelled
                    // jobs end as cancelled and swallows exceptions; directly queued blocks are not.
                    mutex.withLock {
                        // SurfaceView还未创建好, 先加入到待执行队列
                        pendingTasks.add(WaitDispatchTask(context, block))
                    }
                    // The surface may have become ready after the check above; flush so the task runs.
                    if (surfaceReady.get()) dispatchWaitingTask()
                }
            }
        }
    }

    /** 执行等待任务 */
    private suspend fun dispatchWaitingTask() {
        mutex.withLock {
            if (pendingTasks.isNotEmpty()) {
                // Remove-while-iterating under the mutex hands each pending task to queueEvent
                // exactly once.
                val iterator = pendingTasks.iterator()
                while (iterator.hasNext()) {
                    val runnable = iterator.next()
                    iterator.remove()
                    // SurfaceView已经创建好,直接调用queueEvent分发事件
                    glSurfaceView.queueEvent(runnable)
                }
            }
        }
    }

    /**
     * A null or no-surface result, or an IllegalArgumentException, leaves the surface not ready, so new tasks
     * keep being queued.
     */
    override fun createWindowSurface(egl: EGL10?, display: EGLDisplay?, config: EGLConfig?, nativeWindow: Any?): EGLSurface? {
        var surface: EGLSurface? = null
        try {
            // 使用egl10的eglCreateWindowSurface方法创建
            surface = egl?.eglCreateWindowSurface(display, config, nativeWindow, null)
        } catch (e: IllegalArgumentException) {
            KidsLogUtil.printException(e)
        }
        // A failed creation (EGL_NO_SURFACE) leaves an EGL error, so the error is checked.
        val ready = surface != null && egl?.eglGetError() == EGL10.EGL_SUCCESS
        surfaceReady.set(ready)
        // SurfaceView被创建
        surfaceCreateChannel.trySend(ready)
        return surface
    }

    override fun destroySurface(egl: EGL10?, display: EGLDisplay?, surface: EGLSurface?) {
        // SurfaceView不可用
        surfaceReady.set(false)
        // false overwrites any unreceived true, so a flush cannot start for a surface already
        // gone.
        surfaceCreateChannel.trySend(false)
        egl?.eglDestroySurface(display, surface)
    }

    /** 待执行任务 */
    class WaitDispatchTask(private val context: CoroutineContext, private val innerRunnable: Runnable) : Runnable {

        /**
         * The job is checked when the task runs, not when it is queued; exceptions are printed and
         * swallowed so the GL thread keeps running.
         */
        override fun run() {
            // 判断父协程被取消，仍需恢复协程，使其以取消结束
            if (context[Job]?.isCancelled == true) {
                innerRunnable.run()
                return
            }
            try {
                innerRunnable.run()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
