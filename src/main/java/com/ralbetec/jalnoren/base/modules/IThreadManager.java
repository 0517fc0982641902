package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.TimeUnit;

/**
 * The thread module ("SDK_ThreadManager"): io, computation and single-thread tasks, each now or
 * after a delay.
 */
public interface IThreadManager {
    TaskDisposable runIO(Runnable runnable);

    TaskDisposable delayIO(Runnable runnable, long delayTime, TimeUnit unit);

    TaskDisposable runComputation(Runnable runnable);

    TaskDisposable delayComputation(Runnable runnable, long delayTime, TimeUnit unit);

    TaskDisposable run(Runnable runnable);

    TaskDisposable delay(Runnable runnable, long delayTime, TimeUnit unit);
}
