/*
 * Dispatches Runnables onto the main looper, a lazily started background looper thread, per-tag
 * single-thread executors and one shared growable pool. Almost every path wraps the task in run(),
 * which logs and swallows exceptions outside app test mode. Single-tag executors are created once
 * and cached; their thread names contain "Single-" plus the tag, which isSingleThread uses to run
 * a task inline when the caller is already on that tag's thread. In the game process, pool thread
 * names also include the game ID cached in preferences.
 */
package com.jalnoren.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.interfaces.CallBack;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGame;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KidsThreadUtil {

    public static final String TAG = "KidsThreadUtil";

    private static ExecutorService moreExecutorService;
    /**
     * Holds one executor per tag. It is a plain HashMap, so it is read and written only inside the
     * synchronized getSingleThreadPool.
     */
    private static final Map<SingleTag, ExecutorService> singleExecutorServiceMap = new HashMap<>();
    private static Handler mainHandler;
    private static Handler subHandler;
    /**
     * Constructed with the class, but its thread starts only on the first getSubHandler call.
     */
    private static final HandlerThread subHandlerThread = new HandlerThread("sub-loop");

    public static void executeMain(Runnable runnable) {
        if (isMainThread()) {
            run(runnable);
        } else {
            mainAsync(runnable);
        }
    }

    /**
     * Posts even when called on the main thread, so the task runs after the current message
     * finishes.
     */
    public static void mainAsync(Runnable runnable) {
        getMainHandler().post(() -> {
            long threadTime = getThreadStartTime();
            run(runnable);
            outputThreadTime(threadTime);
        });
    }

    public static void executeMainDelay(Runnable runnable, long delay) {
        getMainHandler().postDelayed(() -> {
            long threadTime = getThreadStartTime();
            run(runnable);
            outputThreadTime(threadTime);
        }, delay);
    }

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void executeSingle(SingleTag tag, Runnable runnable) {
        // When already on this tag's thread, the task runs inline rather than queueing behind the
        // running task. It calls runnable.run() directly, so any exception reaches the caller
        // instead of being logged.
        if (isSingleThread(tag)) {
            runnable.run();
            return;
        }
        ExecutorService singleThreadPool = getSingleThreadPool(tag);
        singleThreadPool.execute(new KidsRunnable(tag.toString()) {
            @Override
            public void run() {
                long threadTime = getThreadStartTime();
                KidsThreadUtil.run(runnable);
                outputThreadTime(threadTime);
            }
        });
    }

    /**
     * Always queues on the MMKV_OPT_SET thread with no inline check, so set operations run one at
     * a time in submit order.
     */
    public static void executeMmkvSet(Runnable runnable, String name) {
        ExecutorService singleThreadPool = getSingleThreadPool(SingleTag.MMKV_OPT_SET);
        singleThreadPool.execute(new KidsRunnable(name) {
            @Override
            public void run() {
                long threadTime = getThreadStartTime();
                KidsThreadUtil.run(runnable);
                outputThreadTime(threadTime);
            }
        });
    }

    private static boolean isSingleThread(SingleTag singleTag) {
        // Both name formats contain the marker: KidsSingle-IPC-%d and Kids-<id>-Single-IPC-%d each
        // contain "Single-IPC".
        return Thread.currentThread().getName().contains(SINGLE_THREAD_NAME_PRE + singleTag);
    }

    @NonNull
    public static synchronized ExecutorService getSingleThreadPool(SingleTag singleTag) {
        ExecutorService executorService = singleExecutorServiceMap.get(singleTag);
        if (executorService == null) {
            String namePre = "KidsSingle-" + singleTag + "-%d";
            if (BBHelper.isGameProcess()) {
                namePre = "Kids-" + KidsSpUtil.get(SpKeyGame.GameID) + "-Single-" + singleTag + "-%d";
            }
            ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat(namePre).build();
            executorService = new ThreadPoolExecutor(
                    1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
            singleExecutorServiceMap.put(singleTag, executorService);
        }
        return executorService;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static Handler getSubHandler() {
        // The class lock ensures the HandlerThread is started only once. getLooper() blocks until
        // the new thread has prepared its looper.
        synchronized (KidsThreadUtil.class) {
            if (subHandler == null) {
                subHandlerThread.start();
                subHandler = new Handler(subHandlerThread.getLooper());
            }
        }
        return subHandler;
    }

    public static void runOnSubLoop(@NonNull Runnable runnable) {
        if (onLoopThread()) {
            run(runnable);
        } else {
            getSubHandler().post(() -> run(runnable));
        }
    }

    public static void checkWorkThread() {
    }

    public static void exeSubDelay(@NonNull Runnable runnable, long time) {
        getSubHandler().postDelayed(() -> run(runnable), time);
    }

    /**
     * A side effect of calling this is that the sub-loop thread starts if it is not running yet.
     */
    public static boolean onLoopThread() {
        return Looper.myLooper() == getSubHandler().getLooper();
    }

    public static long getThreadStartTime() {
        return 0L;
    }

    public static void outputThreadTime(long threadTimer) {
    }

    public static void executeSharjah(Runnable runnable) {
        if (isSingleThread(SingleTag.SHARJAH)) {
            runnable.run();
            return;
        }
        getSharjahThreadPool().execute(() -> {
            long threadTime = getThreadStartTime();
            run(runnable);
            outputThreadTime(threadTime);
        });
    }

    public static void executeAnalysis(Runnable runnable) {
        // Analysis work shares the IPC tag's single thread.
        if (isSingleThread(SingleTag.IPC)) {
            runnable.run();
            return;
        }
        getAnalysisThreadPool().execute(() -> {
            long threadTime = getThreadStartTime();
            run(runnable);
            outputThreadTime(threadTime);
        });
    }

    @NonNull
    private static ExecutorService getSharjahThreadPool() {
        return getSingleThreadPool(SingleTag.SHARJAH);
    }

    @NonNull
    private static ExecutorService getAnalysisThreadPool() {
        return getSingleThreadPool(SingleTag.IPC);
    }

    public static void shutdownAnalysisPool(CallBack<Integer> callBack) {
        // shutdown() lets queued tasks finish but rejects new ones, and the wait is then capped at
        // 10 seconds. The callback receives null whether the pool finished, timed out or the wait
        // threw.
        getAnalysisThreadPool().shutdown();
        try {
            if (!getAnalysisThreadPool().awaitTermination(10, TimeUnit.SECONDS)) {
                KidsLogUtil.e(KidsLogTag.ANALYTICS, "等待统计线程池超时！！！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callBack != null) {
            callBack.onResult(null);
        }
    }

    /**
     * Unlike runOnSubLoop, this always posts, even from the sub-loop thread.
     */
    public static void exeSubLoop(@NonNull Runnable runnable) {
        getSubHandler().post(() -> run(runnable));
    }

    private static final String SINGLE_THREAD_NAME_PRE = "Single-";

    // 单线程
    public enum SingleTag {
        GAME_DELETE,  // 游戏删除单线程
        IPC,          // 统一线程 统计用
        GAME_UNZIP,
        KEYCHAIN_FILE_SAVE,  // 写入keychain存储文件逻辑
        PACKAGE_AND_BATCH_URL,
        MMKV_OPT_SET, // 用于处理mmkv的set操作
        SOUNDS,             // 用于加载播放重要音效类
        HOME_BGM,           // 用于播放首页音乐
        SHARJAH
    }

    static void run(Runnable runnable) {
        // In test mode, exceptions propagate so that failures surface. Otherwise any Exception is
        // logged and swallowed, which keeps the worker or looper running. Errors are not caught in
        // either case.
        if (KidsAppUtil.isAppTestMode()) {
            runnable.run();
            return;
        }
        try {
            runnable.run();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @NonNull
    public static synchronized ExecutorService getThreadPool() {
        if (moreExecutorService == null) {
            String namePre = "KidsPool-";
            boolean gameProcess = BBHelper.isGameProcess();
            if (gameProcess) {
                namePre = "Kids-" + KidsSpUtil.get(SpKeyGame.GameID) + "-Pool-";
            }
            // A copy is needed because namePre is reassigned, and the anonymous subclass can only
            // capture effectively final locals.
            String finalNamePre = namePre;
            ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat(namePre + "%d").build();
            moreExecutorService = new ThreadPoolExecutor(
                    5, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory) {
                @Override
                protected void beforeExecute(Thread t, Runnable r) {
                    super.beforeExecute(t, r);
                    // 设置当前线程名称
                    if (r instanceof KidsRunnable) {
                        if (!TextUtils.isEmpty(((KidsRunnable) r).getName())) {
                            try {
                                t.setName(finalNamePre + ((KidsRunnable) r).getName());
                            } catch (Exception e) {
                                KidsLogUtil.printStackTrace(e);
                            }
                        }
                    }
                }
            };
            // In the game process even the five core threads exit after 30 seconds idle.
            if (gameProcess) {
                ((ThreadPoolExecutor) moreExecutorService).allowCoreThreadTimeOut(true);
            }
        }
        return moreExecutorService;
    }

    public static void executeMore(Runnable runnable, String name) {
        // execute() passes the KidsRunnable itself, so beforeExecute can see its name.
        getThreadPool().execute(new KidsRunnable(name) {
            @Override
            public void run() {
                long threadTime = getThreadStartTime();
                KidsThreadUtil.run(runnable);
                outputThreadTime(threadTime);
            }
        });
    }

    // 执行任务，获取结果
    public static KidsThreadTask executeMoreWithResult(Runnable runnable, String name) {
        // submit() wraps the task in a FutureTask, so beforeExecute sees no KidsRunnable and the
        // thread keeps its name. Outside test mode, run() catches exceptions, so the future
        // completes normally even if the task failed.
        Future<?> future = getThreadPool().submit(new KidsRunnable(name) {
            @Override
            public void run() {
                long threadTime = getThreadStartTime();
                KidsThreadUtil.run(runnable);
                outputThreadTime(threadTime);
            }
        });
        return new KidsThreadTask(future);
    }
}
