/*
 * Tracks whether an IPC service is created, initializing or initialized in an atomic integer, and
 * queues Runnables submitted through whenReady until initialization finishes. Setting
 * STATE_INITIALIZED posts every queued task to the main thread and empties the queue; setting
 * STATE_CREATE discards the queue. After initialization, whenReady runs tasks at once on the
 * caller's thread. One process-wide instance comes from a lazy holder.
 */
package com.jalnoren.gamecore.manager;

import androidx.annotation.IntDef;

import com.jalnoren.utils.thread.KidsThreadUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理进程间通信服务首次启动和重启状态
 * 使用实例::
 * ```kotlin
 * IpcRestartManager.get().whenReady {
 * // 确保主服务已初始化
 * }
 * ```
 */
@SuppressWarnings({"JavadocDeclaration", "SpellCheckingInspection"})
public final class IpcRestartManager {

    public static final int STATE_CREATE = 1;
    public static final int STATE_INITIALIZING = 2;
    public static final int STATE_INITIALIZED = 3;

    @IntDef({STATE_CREATE, STATE_INITIALIZING, STATE_INITIALIZED})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    /**
     * 当前状态值
     */
    private final AtomicInteger state = new AtomicInteger(STATE_CREATE);

    /**
     * 初始化完成前提交的任务，初始化完成后在主线程执行
     */
    private final List<Runnable> onInitTasks = new ArrayList<>();

    public void setState(@State int state) {
        // The state is published before the lock, so a whenReady that reads INITIALIZED from here
        // on runs directly, possibly before the queued tasks posted below.
        this.state.set(state);

        if (state == STATE_CREATE) {
            synchronized (onInitTasks) {
                // Resetting to create drops pending tasks without running them.
                onInitTasks.clear();
            }
        } else if (state == STATE_INITIALIZED) {
            // 完成服务启动
            synchronized (onInitTasks) {
                for (Runnable runnable : onInitTasks) {
                    // Tasks are posted, not run inline, in the order they were submitted.
                    KidsThreadUtil.mainAsync(runnable);
                }
                onInitTasks.clear();
            }
        }
    }

    public void whenReady(Runnable runnable) {
        int currentState = state.get();
        if (currentState == IpcRestartManager.STATE_CREATE
                || currentState == IpcRestartManager.STATE_INITIALIZING) {
            synchronized (onInitTasks) {
                // Re-check under the lock: if initialization finished after the first read, the
                // queue is already flushed and a task added now would never run, so it runs
                // directly instead.
                if (state.get() != IpcRestartManager.STATE_INITIALIZED) {
                    onInitTasks.add(runnable);
                    return;
                }
            }
            runnable.run();
        } else {
            runnable.run();
        }
    }

    //-------------------------------------------------单例-------------------------------------------------

    public static IpcRestartManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * Built on first use of get(), through JVM class initialization.
         */
        private final static IpcRestartManager INSTANCE = new IpcRestartManager();
    }

    private IpcRestartManager() {
    }
}
