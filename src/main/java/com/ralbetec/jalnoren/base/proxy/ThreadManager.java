/*
 * Static entry points that submit a Runnable to an IO group, a computation group, or a plain
 * run/delay group, each returning a TaskDisposable. Every call resolves its executor through
 * getThreadImpl, which prefers the module registered under "SDK_ThreadManager". If none is
 * registered it falls back to ThreadManagerImpl's singleton, so tasks are still submitted.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.modules.IThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.base.thread.impl.ThreadManagerImpl;

import java.util.concurrent.TimeUnit;

/**
 * 线程管理，执行任务
 */
public class ThreadManager {

    //********************************io任务********************************
    public static TaskDisposable runIO(Runnable runnable) {
        return getThreadImpl().runIO(runnable);
    }

    public static TaskDisposable delayIO(Runnable runnable, long delayTime) {
        // The two-argument delay methods take milliseconds; for example, delayIO(r, 500) schedules
        // r after 500 ms.
        return getThreadImpl().delayIO(runnable, delayTime, TimeUnit.MILLISECONDS);
    }

    public static TaskDisposable delayIO(Runnable runnable, long delayTime, TimeUnit unit) {
        return getThreadImpl().delayIO(runnable, delayTime, unit);
    }

    //********************************计算任务********************************
    public static TaskDisposable runComputation(Runnable runnable) {
        return getThreadImpl().runComputation(runnable);
    }

    public static TaskDisposable delayComputation(Runnable runnable, long delayTime) {
        return getThreadImpl().delayComputation(runnable, delayTime, TimeUnit.MILLISECONDS);
    }

    public static TaskDisposable delayComputation(Runnable runnable, long delayTime, TimeUnit unit) {
        // Passing a TimeUnit lets callers use other units, such as delayComputation(r, 2,
        // TimeUnit.SECONDS).
        return getThreadImpl().delayComputation(runnable, delayTime, unit);
    }

    //********************************单例任务********************************
    public static TaskDisposable run(Runnable runnable) {
        return getThreadImpl().run(runnable);
    }

    public static TaskDisposable delay(Runnable runnable, long delayTime) {
        return getThreadImpl().delay(runnable, delayTime, TimeUnit.MILLISECONDS);
    }

    public static TaskDisposable delay(Runnable runnable, long delayTime, TimeUnit unit) {
        return getThreadImpl().delay(runnable, delayTime, unit);
    }


    public  static IThreadManager getThreadImpl() {
        // The module is looked up on every call, so a module registered later handles tasks
        // submitted after that point.
        IThreadManager threadManager = ModuleManager.getModule("SDK_ThreadManager", IThreadManager.class);
        if (threadManager == null) return ThreadManagerImpl.getInstance();
        return threadManager;
    }
}
