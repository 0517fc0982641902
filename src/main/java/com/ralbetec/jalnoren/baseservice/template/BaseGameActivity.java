/*
 * Base for game screens. A subclass builds its root with setupRootLayout and then calls init,
 * which collects start-up tasks from addInitTasks and creates the game engine view only once all
 * of them report done. Each task runs on the main thread or a worker, gets a once-only done
 * callback, and may have its own timeout that counts it as done. A shared CountDownLatch tracks
 * the tasks, and a 20-second timer forces engine creation if some never finish. initEngine creates
 * the engine view at most once, on the main thread, adds it to the root layout, and lifecycle and
 * activity-result calls are then forwarded to it.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.router.ARouterManager;

import com.jalnoren.analytics.point.game.AioGamePoint;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.baseservice.engine.RatioLinearLayout;
import com.ralbetec.jalnoren.engine.EngineFactory;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Des：游戏Activity的基类
 */
public abstract class BaseGameActivity extends BaseActivity {
    /**
     * Set on the main thread just before the engine view is created, even when creation fails, so
     * later done callbacks and the timeout change nothing.
     */
    private boolean engineInitialized = false;
    protected BaseEngineView engineView;
    protected RelativeLayout rootLayout;
    /**
     * The 20-second init timer, disposed by initEngine and by onDestroy.
     */
    private Disposable timeoutDisposable;
    /**
     * Kept so onDestroy can dispose each task's own timeout timer.
     */
    private List<InitTask> initTasks;

    public interface IInitTask {
        /**
         * @param doneCallback 任务是否执行完成的回调，务必执行一次{@link Runnable#run()}
         */
        void run(Runnable doneCallback);
    }

    public static class InitTaskManager {
        List<InitTask> tasks;

        public InitTaskManager() {
            tasks = new ArrayList<>();
        }

        /**
         * 默认在主线程执行，不设超时
         */
        public void addTask(IInitTask task) {
            // A delay of 0 means no per-task timeout, since init starts a timer only when
            // delayMillis is above 0. Such a task runs on the main thread.
            addTask(task, 0L);
        }

        /**
         * 添加任务，可同步可异步,不设超时
         *
         * @param isAsync 是否异步执行 true 异步执行   false 同步执行
         */
        public void addTask(IInitTask task, boolean isAsync) {
            tasks.add(new InitTask(task, isAsync, 0L));
        }

        /**
         * 添加同步任务，设置超时
         *
         * @param task        初始化任务
         * @param delayMillis 超时时间，超时后视为完成
         */
        public void addTask(IInitTask task, long delayMillis) {
            tasks.add(new InitTask(task, false, delayMillis));
        }

        /**
         * @param task        初始化任务
         * @param isAsync     是否异步执行 true 异步执行   false 同步执行
         * @param delayMillis 超时时间，单位毫秒
         */
        public void addTask(IInitTask task, boolean isAsync, long delayMillis) {
            tasks.add(new InitTask(task, isAsync, delayMillis));
        }
    }

    /**
     * Runs one IInitTask and lets its done callback reach the latch at most once, whether the call
     * comes from the task, from its error or from its timeout.
     */
    private static class InitTask {
        boolean async;
        long delayMillis;
        IInitTask task;
        Disposable timeoutTask;
        /**
         * Guarded by markFinished's lock, because the task's callback, a worker-thread error and
         * the main-thread timer can race.
         */
        boolean finished = false;

        public InitTask(IInitTask task, boolean isAsync, long delayMillis) {
            this.task = task;
            this.async = isAsync;
            this.delayMillis = delayMillis;
        }

        /**
         * A throwing task still counts as done: runnable is the once-only callback that counts the
         * latch down.
         */
        private void runOnWorkerThread(Runnable runnable, Runnable self) {
            try {
                task.run(runnable);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
                AioGamePoint.gameInitTaskError("Thread:" + e.getMessage());
                runnable.run();
            }
        }

        private void runOnMainThread(Runnable runnable, Runnable self) {
            try {
                task.run(runnable);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
                AioGamePoint.gameInitTaskError("Main:" + e.getMessage());
                runnable.run();
            }
        }

        private Object onProxyInvoke(Runnable runnable, Object proxy, Method method, Object[] args) throws Throwable {
            // 销毁当前监听
            if (TextUtils.equals(method.getName(), "run")) {
                if (this.timeoutTask != null) {
                    this.timeoutTask.dispose();
                }
                if (markFinished()) {
                    return method.invoke(runnable, args);
                }
                return null;
            } else {
                return method.invoke(runnable, args);
            }
        }

        /**
         * Timeout path: counts the task done only if nothing has yet. The raw callback is called
         * here, and the markFinished check gives the once-only guard.
         */
        private void onDelayElapsed(Runnable action, Long l) throws Exception {
            if (markFinished()) {
                this.timeoutTask = null;
                action.run();
            }
        }

        /**
         * Returns true to the first caller only; every later call gets false.
         */
        private synchronized boolean markFinished() {
            if (finished) {
                return false;
            }
            finished = true;
            return true;
        }

        public void init(Runnable doneCallback) {
            try {
                Runnable action = wrapOnce(doneCallback);
                // Every task receives a once-only wrapper, so its own completion, its error and the
                // timeout cannot count down more than once.
                if (this.delayMillis > 0L) {
                    // For example, with delayMillis 3000 and a task that never calls back, the
                    // task is counted done on the main thread after 3 seconds.
                    this.timeoutTask = Observable.timer(this.delayMillis, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(l -> onDelayElapsed(doneCallback, l));
                }
                if (async) {
                    final Runnable toRun = action;
                    final Runnable self = doneCallback;
                    KidsThreadUtil.executeMore(() -> this.runOnWorkerThread(toRun, self), "Game#InitTask");
                } else {
                    final Runnable toRun = action;
                    final Runnable self = doneCallback;
                    KidsThreadUtil.executeMain(() -> this.runOnMainThread(toRun, self));
                }
            } catch (Exception e) {
                // A failure while scheduling counts the task done at once, so the latch does not
                // keep waiting on it.
                AioGamePoint.gameInitTaskError("Global:" + e.getMessage());
                doneCallback.run();
            }
        }

        private Runnable wrapOnce(Runnable runnable) {
            // The proxy implements only Runnable and uses the callback's own class loader.
            return (Runnable) Proxy.newProxyInstance(runnable.getClass().getClassLoader(),
                    new Class<?>[]{Runnable.class}, (proxy, method, args) -> onProxyInvoke(runnable, proxy, method, args));
        }
    }

    /**
     * Fires 20 seconds after init. For example, with 3 tasks and one done, the count is 2: the
     * timeout is reported with that count and the engine starts anyway. The two late callbacks
     * later reach initEngine, which returns early.
     */
    private void onInitTimeout(CountDownLatch cd, Long l) throws Exception {
        long count = cd.getCount();
        if (count > 0L || !engineInitialized) {
            AioGamePoint.gameInitTaskTimeout(count);
            initEngine();
        }
    }

    private void onInitTaskDone(CountDownLatch cd) {
        // Each task's first completion counts down once. The call that brings the latch to zero
        // starts the engine, from whichever thread it runs on.
        cd.countDown();
        if (cd.getCount() <= 0L) {
            initEngine();
        }
    }

    protected void initEngine() throws RuntimeException {
        // Cancels the 20-second timer first, so when all tasks finish early the forced start does
        // not happen.
        if (this.timeoutDisposable != null) {
            this.timeoutDisposable.dispose();
            this.timeoutDisposable = null;
        }
        if (engineInitialized) {
            return;
        }
        // Calls from worker threads are re-posted to the main thread, where the engine view is
        // created and added to the layout.
        if (!KidsThreadUtil.isMainThread()) {
            KidsThreadUtil.executeMain(() -> initEngine());
            return;
        }

        engineInitialized = true;
        try {
            engineView = EngineFactory.createEngineView(getEngineType(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the factory threw or returned null, startup aborts with an exception.
        // engineInitialized stays true, so no retry follows.
        if (engineView == null) {
            LogUtil.error("EngineManager", "BaseEngineView 创建失败 请检查是否已注入对应SDK");
            throw new RuntimeException("BaseEngineView Create Failed,please check weather the module is init ?");
        } else {
            engineView.onCreate(this);
        }

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Needs rootLayout, so setupRootLayout must run first. Index 0 places the engine behind
        // anything already in the root.
        rootLayout.addView(engineView, 0, layoutParam);

        try {
            int width;
            int height;
            RatioLinearLayout ratioLayout = new RatioLinearLayout(this);
            // Also added at index 0, so it ends up behind the engine view.
            rootLayout.addView(ratioLayout, 0, layoutParam);

            if (getScreenLongSide() > getScreenShortSide() * 0.75f) {
                height = (int) (getScreenShortSide() * 0.75f);
            } else {
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            if (!isPortrait()) {
                width = (int) (getScreenLongSide() * 2.3f);
            } else {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (isPortrait()) {
                height = (int) (getScreenLongSide() * 2.3f);
            }

            RelativeLayout.LayoutParams layoutParam1 = new RelativeLayout.LayoutParams(width, height);
            layoutParam1.addRule(RelativeLayout.CENTER_IN_PARENT);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    protected abstract boolean isPortrait();

    protected abstract int getScreenLongSide();

    protected abstract int getScreenShortSide();

    protected abstract float getAspectRatio();

    protected abstract int getEngineType();

    protected abstract void prepareInitTasks();

    protected abstract void addInitTasks(InitTaskManager taskManager);

    protected ViewGroup getRootLayout() {
        return rootLayout;
    }

    protected void init() {
        // Subclass hooks run in order: prepareInitTasks first, then addInitTasks fills a fresh
        // manager.
        prepareInitTasks();
        InitTaskManager taskManager = new InitTaskManager();
        addInitTasks(taskManager);
        List<InitTask> initList = taskManager.tasks;
        initTasks = initList;
        if (CollectionUtil.isNoEmpty(initList)) {
            // The latch starts at the task count, and each task's first completion removes one.
            CountDownLatch cd = new CountDownLatch(initList.size());
            timeoutDisposable = Observable.timer(20, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(d -> onInitTimeout(cd, d));
            Runnable initDone = () -> onInitTaskDone(cd);
            for (InitTask task : initList) {
                task.init(initDone);
            }

        } else {
            // With no tasks, the engine is created right away and no timer is started.
            initEngine();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (engineView != null) {
            engineView.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the opening transition and starts the router's permission-dependent modules
        // before BaseActivity's onCreate runs.
        overridePendingTransition(0, 0);
        ARouterManager.getInstance().initPermissionAgreeModules();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (engineView != null) {
            engineView.onDestroy(this);
        }
        // Timers are disposed so that neither the 20-second timeout nor a task timeout can start
        // the engine after destruction.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        if (initTasks != null) {
            for (InitTask task : initTasks) {
                if (task.timeoutTask != null) {
                    task.timeoutTask.dispose();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (engineView != null) {
            engineView.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (engineView != null) {
            engineView.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (engineView != null) {
            engineView.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (engineView != null) {
            engineView.onStop(this);
        }
    }

    /**
     * Must run before init, because initEngine adds the engine view to this layout.
     */
    protected void setupRootLayout() {
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置root布局
        setContentView(rootLayout);
    }
}
