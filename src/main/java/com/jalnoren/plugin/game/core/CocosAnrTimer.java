/*
 * Watchdog that throws a RuntimeException on an RxJava io thread if stop is not called within 3000
 * ms of start; the tag names the instance in its log lines and exception message.
 */
package com.jalnoren.plugin.game.core;

import com.jalnoren.world.component.util.base.log.ILog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 统计 Cocos 渲染线程的 ANR
 * </pre>
 */
public class CocosAnrTimer implements ILog {

    public final String tag;

    public CocosAnrTimer(String tag) {
        this.tag = tag;
    }

    public Disposable timerDisposable;

    /**
     * Restarts the countdown by disposing any pending timer first. With no error consumer passed
     * to subscribe, the thrown exception goes to RxJava's global error handling, not back to the
     * caller.
     */
    public final void start() {
        stop();
        if (timerDisposable == null) {
            logD("开始：%s", tag);
            timerDisposable = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aLong -> {
                        throw new RuntimeException(tag + " 超时");
                    });
        }
    }

    public final void stop() {
        if (timerDisposable != null) {
            logD("结束：%s", tag);
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public final KidsLogTag getLogTag() {
        return KidsLogTag.Debug;
    }
}
