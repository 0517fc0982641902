/*
 * Cocos2d-x GL surface view that guards its work with two watchdogs. Each surface callback starts
 * a CocosAnrTimer before calling the parent and stops it afterwards, so a parent call blocking
 * over 3000 ms triggers that timer's exception. Every runnable passed to queueEvent is wrapped so
 * that, if it is still running 10 seconds later, the process logs a message and exits.
 */
package com.jalnoren.plugin.game.core;

import android.content.Context;
import android.view.SurfaceHolder;

import com.jalnoren.world.component.util.base.log.KidsLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * <pre>
 *     desc   : 通过 watchDog 主动监听 SurfaceView 的 ANR
 * </pre>
 */
public class FixCocos2dxSurfaceView extends Cocos2dxGLSurfaceView {

    public CocosAnrTimer createdTimer;
    public CocosAnrTimer destroyedTimer;
    public CocosAnrTimer changedTimer;

    public FixCocos2dxSurfaceView(Context context) {
        super(context);
        // Timers stay null if construction throws; every surface callback checks for null before
        // starting or stopping one.
        try {
            createdTimer = new CocosAnrTimer("SurfaceCreate");
            destroyedTimer = new CocosAnrTimer("SurfaceDestroy");
            changedTimer = new CocosAnrTimer("SurfaceChanged");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void queueEvent(Runnable r) {
        // Every event queued through this view's queueEvent gets the 10-second check.
        super.queueEvent(new AnrQueueEvent(r));
    }

    public static class AnrQueueEvent implements Runnable {

        public final Runnable delegate;

        public AnrQueueEvent(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void run() {
            // Observable.timer fires on RxJava's computation scheduler, so the check runs even
            // while delegate is still blocking this thread; disposing after delegate returns
            // cancels the check for events that finish within 10 seconds.
            OptAnrCheck optAnr = new OptAnrCheck(System.currentTimeMillis());
            Disposable subscribe = Observable.timer(10000L, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> optAnr.run());
            delegate.run();
            subscribe.dispose();
        }
    }

    public static class OptAnrCheck implements Runnable {
        public final long startTime;

        public OptAnrCheck(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public final void run() {
            long time = System.currentTimeMillis();
            long dis = 10 * 1000L;
            // Re-measures wall-clock time and exits only when more than 10000 ms have passed since
            // startTime.
            if (time - startTime > dis) {
                String tips = "SurfaceView：超时";
                KidsLog.logRelease(tips);
                System.exit(0);
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CocosAnrTimer timer = changedTimer;
        if (timer != null) {
            timer.start();
        }
        super.surfaceChanged(holder, format, width, height);
        timer = changedTimer;
        if (timer != null) {
            timer.stop();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        CocosAnrTimer timer = createdTimer;
        if (timer != null) {
            timer.start();
        }
        super.surfaceCreated(holder);
        CocosAnrTimer timerAfter = createdTimer;
        if (timerAfter != null) {
            timerAfter.stop();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        CocosAnrTimer timer = destroyedTimer;
        if (timer != null) {
            timer.start();
        }
        super.surfaceDestroyed(holder);
        // Reuses the local captured before super, so the timer that was started is the one
        // stopped.
        if (timer != null) {
            timer.stop();
        }
        KidsLog.logRelease("Cocos2dxGLSurfaceView surfaceDestroyed " + holder);
    }
}
