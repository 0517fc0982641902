/*
 * Routes work to a lazily built shared pool, to one serial executor per SingleTag, to a
 * HandlerThread sub loop, or to the main looper. Each path hands the task to runSafely, directly
 * or through the handlers registered in the static block, so it rethrows in debug builds and
 * reports in release builds. In debug builds each caller's stack is captured when the task is
 * submitted, and logElapsed prints it when the task takes over 100 ms. Executors and handlers are
 * created on first use. getPool and getSingleExecutor are synchronized on the class, and so is the
 * sub-loop start in postToSubLoop.
 */
package com.jalnoren.world.component.util.base.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.jalnoren.world.business.base.ui.view.splash.SplashVideoTask;
import com.jalnoren.world.component.util.base.KidsProcessUtil;
import com.jalnoren.world.component.util.base.KidsUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.LoopRunnable;
import unnamed.PopupKeys;
import unnamed.TrackedRunnable;

public class KidsThreadUtil {

    /**
     * A plain HashMap, read and written only inside the synchronized getSingleExecutor.
     */
    public static final HashMap<SingleTag, ExecutorService> singleExecutors = new HashMap<>();

    public enum SingleTag {
        IPC,
        KEYCHAIN_FILE_SAVE,
        PACKAGE_AND_BATCH_URL,
        REWARDED_AD_QUERY,
        GAME_DELETE,
        GAME_UNZIP,
        SOUNDS,
        HOME_BGM,
        SP
    }

    /**
     * Created in the static initializer but started only by the first postToSubLoop call.
     */
    public static final HandlerThread subLoopThread;

    static {
        subLoopThread = new HandlerThread("sub-loop");
        // SDK+PLUGINS: a TrackedRunnable (IPC thread 4, main thread 3, delayed 5) runs its task as the others do.
        unnamed.HostLambda.register(TrackedRunnable.class, (from, which, args) -> {
            runSafely((Runnable) unnamed.HostLambda.current().arg(0));
            return null;
        });
        // The sub loop's task (LoopRunnable 1, posted by postToSubLoop) runs the same way.
        unnamed.HostLambda.register(LoopRunnable.class, 1, (from, which, args) -> {
            runSafely((Runnable) unnamed.HostLambda.current().arg(1));
            return null;
        });
    }

    public static Handler loopHandler;
    public static ExecutorService pool;
    public static Handler mainHandler;

    public static KidsThreadTask submitTask(SplashVideoTask runnable) {
        String error = KidsUtil.isDebug ? stackTraceToString(new Exception()) : "";

        // The fixed name becomes the worker thread's name suffix. The returned holder exposes the
        // Future so the caller can cancel the task or wait for it.
        Future<?> schedule = getPool().submit(new KidsRunnable("BoxVideoView#openVideo") {
            @Override
            public void run() {
                long start = currentTimeIfDebug();
                runSafely(runnable);
                logElapsed(start, error);
            }
        });
        KidsThreadTask kidsThreadTask = new KidsThreadTask();
        kidsThreadTask.future = schedule;
        return kidsThreadTask;
    }

    public static synchronized ExecutorService getPool() {
        if (pool == null) {
            // Thread names depend on the process: "Game-" plus a counter in the game process,
            // "KidsPool-" plus a counter elsewhere.
            String prefix = KidsProcessUtil.isGameProcess() ? "Game-" : "KidsPool-";
            ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
            builder.setNameFormat(prefix + "%d");
            ThreadFactory nameFormatFactory = builder.build();
            // A SynchronousQueue holds no tasks, so each task goes to an idle thread or to a newly
            // created one; the pool grows instead of queueing.
            pool = new ThreadNamePoolExecutor(new SynchronousQueue<Runnable>(), nameFormatFactory, prefix);
        }
        return pool;
    }

    public static void reportMainThreadMisuse() {
        // Only debug builds run this check; release builds do nothing.
        if (KidsUtil.isDebug && isMainThread()) {
            KidsLog.reportThrowable(new RuntimeException("thread error"), true);
        }
    }

    public static void executeOnIpcThread(Runnable runnable) {
        // Tasks submitted after shutdown are dropped here instead of raising
        // RejectedExecutionException.
        if (getSingleExecutor(SingleTag.IPC).isShutdown())
            return;
        String finalThreadName = KidsUtil.isDebug ? stackTraceToString(new Exception()) : "";
        getSingleExecutor(SingleTag.IPC).execute(new TrackedRunnable(runnable, finalThreadName, 4));
    }

    public static void execute(Runnable task) {
        // Uses an empty tag, so beforeExecute leaves the worker's current name unchanged.
        executeOnPool(task, "");
    }

    public static void execute2(Runnable task) {
        // Same as execute: empty tag, shared pool.
        executeOnPool(task, "");
    }

    public static void executeOnSingle(SingleTag singleTag, Runnable runnable) {
        if (getSingleExecutor(singleTag).isShutdown())
            return;
        String error = KidsUtil.isDebug ? stackTraceToString(new Exception()) : "";
        getSingleExecutor(singleTag).execute(new KidsRunnable(singleTag.toString()) {
            @Override
            public void run() {
                long start = currentTimeIfDebug();
                runSafely(runnable);
                logElapsed(start, error);
            }
        });
    }

    public static synchronized ExecutorService getSingleExecutor(SingleTag singleTag) {
        ExecutorService executorService = singleExecutors.get(singleTag);
        if (executorService == null) {
            String threadName = "KidsSingle-" + singleTag + "-%d";
            threadName = KidsProcessUtil.isGameProcess() ? "Game-Single-" + singleTag + "-%d" : threadName;
            ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
            builder.setNameFormat(threadName);
            ThreadFactory threadFactory = builder.build();
            // One core thread, one maximum thread and an unbounded queue, so tasks for a tag run
            // strictly one after another in submission order. The 30-second keep-alive applies
            // only to threads above the core size, so this single thread stays alive.
            executorService = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
            singleExecutors.put(singleTag, executorService);
        }
        return executorService;
    }

    public static void executeOnSpThread(Runnable runnable, String tag) {
        String finalThreadName = KidsUtil.isDebug ? stackTraceToString(new Exception()) : "";
        // The tag names the KidsRunnable, but this is a plain ThreadPoolExecutor, so the thread is
        // not renamed. No shutdown check is made here, unlike executeOnSingle.
        getSingleExecutor(SingleTag.SP).execute(new KidsRunnable(tag) {
            @Override
            public void run() {
                long start = currentTimeIfDebug();
                runSafely(runnable);
                logElapsed(start, finalThreadName);
            }
        });
    }

    public static void executeOnPool(Runnable runnable, String tag) {
        String error = KidsUtil.isDebug ? stackTraceToString(new Exception()) : "";
        getPool().execute(new KidsRunnable(tag) {
            @Override
            public void run() {
                long start = currentTimeIfDebug();
                runSafely(runnable);
                logElapsed(start, error);
            }
        });
    }

    public static void postToSubLoop(Runnable runnable) {
        synchronized (KidsThreadUtil.class) {
            // Checked under the class lock so the thread starts only once. getLooper waits until
            // the new thread has prepared its looper.
            if (loopHandler == null) {
                subLoopThread.start();
                loopHandler = new Handler(subLoopThread.getLooper());
            }
        }
        loopHandler.post(new LoopRunnable(1, runnable));
    }

    public static long currentTimeIfDebug() {
        // Returns 0 in release builds; logElapsed ignores it there because it returns early.
        return KidsUtil.isDebug ? System.currentTimeMillis() : 0;
    }

    public static void logElapsed(long start, String finalThreadName) {
        if (!KidsUtil.isDebug)
            return;
        long duration = System.currentTimeMillis() - start;
        String message = "线程:" + Thread.currentThread().getName() + "; 耗时:" + duration;
        // For example, 120 ms logs a warning with the submit-time stack, 60 ms logs info, 20 ms
        // logs debug and 8 ms logs verbose.
        if (duration > 100) {
            KidsLogTag.Thread.w(message + "\n" + finalThreadName);
        } else if (duration > 50) {
            KidsLogTag.Thread.i(message);
        } else if (duration > 10) {
            KidsLogTag.Thread.d(message);
        } else {
            KidsLogTag.Thread.v(message);
        }
    }

    public static void runSafely(Runnable runnable) {
        // Debug builds let exceptions propagate so failures show at once; release builds catch
        // Exception and report it. Errors propagate in both.
        if (KidsUtil.isDebug) {
            runnable.run();
        } else {
            try {
                runnable.run();
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }
    }

    public static String stackTraceToString(Exception e) {
        //将错误栈信息转换为字符串
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Writes the trace of e, after which the loop writes each cause's trace as well.
        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        String error = sw.toString();
        pw.close();
        return error;
    }

    public static boolean isMainThread() {
        // Compares thread IDs with the main looper's thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static void postToMainDelayed(long delay, Runnable runnable) {
        String message = KidsUtil.isDebug ? stackTraceToString(new Exception()) : "";
        // Created lazily on first use and shared with runOnMainThread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(new TrackedRunnable(runnable, message, 5), delay);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs inline and completes before this method returns,
        // instead of being posted.
        if (isMainThread()) {
            runSafely(runnable);
            return;
        }
        String message = KidsUtil.isDebug ? stackTraceToString(new Exception()) : "";
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new TrackedRunnable(runnable, message, 3));
    }

}
