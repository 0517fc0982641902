/*
 * Chooses the thread a task runs on. The pool and the per-tag queues wrap each task in guard, and
 * so does the background looper. postToMain, postToMainDelayed and runOnUiThread pass the task on
 * unwrapped. The background looper and each tag's queue are created on first use and kept for the
 * life of the process.
 */
package com.jalnoren.color.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The colouring part's threads: the main looper, one background looper, a shared pool, and one
 * single-thread queue per {@link SingleTag} (MMKV writes, file work and IPC reports keep their
 * order). A task that throws is logged; it does not stop its queue. Names only label tasks.
 */
public class KidsThreadUtil {

    public enum SingleTag {
        MMKV_OPT_SET, FILE_OPT, IPC, GAME_UNZIP, KEYCHAIN_FILE_SAVE, PACKAGE_AND_BATCH_URL
    }

    /**
     * Bound to the main looper when the class loads, so posting works from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler subLoopHandler;
    public static final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * EnumMap is not thread-safe, which is why executeInSingle locks on it.
     */
    private static final Map<SingleTag, ExecutorService> singles = new EnumMap<>(SingleTag.class);

    /**
     * Catching Throwable keeps a failing task from killing a single-thread queue's worker, so
     * later tasks on that tag still run.
     */
    private static Runnable guard(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                Log.e("KidsThreadUtil", "task failed", t);
            }
        };
    }

    public static synchronized Handler getSubLoopHandler() {
        if (subLoopHandler == null) {
            HandlerThread thread = new HandlerThread("ColorSubLoop");
            // The thread is started before getLooper, which waits until the thread has prepared
            // its looper.
            thread.start();
            subLoopHandler = new Handler(thread.getLooper());
        }
        return subLoopHandler;
    }

    public static void runOnSubLoop(Runnable runnable) {
        getSubLoopHandler().post(guard(runnable));
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainDelayed(long delayMillis, Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread. If so, the task runs
        // synchronously before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        pool.execute(guard(runnable));
    }

    public static void execute(Runnable runnable, String name) {
        // The name is ignored, here and in the other named overloads; they behave like their
        // unnamed forms.
        execute(runnable);
    }

    public static void executeAsync(Runnable runnable) {
        execute(runnable);
    }

    public static void executeInPool(Runnable runnable, String name) {
        execute(runnable);
    }

    public static void executeInSingle(SingleTag tag, Runnable runnable) {
        ExecutorService single;
        // Only the lookup and creation happen under the lock. Submitting happens outside it, so a
        // slow submit does not block other tags.
        synchronized (singles) {
            single = singles.get(tag);
            if (single == null) {
                single = Executors.newSingleThreadExecutor();
                singles.put(tag, single);
            }
        }
        // Tasks with the same tag run one at a time, in the order they were submitted.
        single.execute(guard(runnable));
    }

    public static void executeInSingle(SingleTag tag, Runnable runnable, String name) {
        executeInSingle(tag, runnable);
    }

    public static void executeMmkvOpt(Runnable runnable, String name) {
        // MMKV writes sent here run in submission order on one thread, so a later write is not
        // overtaken by an earlier one.
        executeInSingle(SingleTag.MMKV_OPT_SET, runnable);
    }

    public static void executeFileOpt(Runnable runnable, String name) {
        executeInSingle(SingleTag.FILE_OPT, runnable);
    }

    public static void executeIpc(Runnable runnable) {
        executeInSingle(SingleTag.IPC, runnable);
    }
}
