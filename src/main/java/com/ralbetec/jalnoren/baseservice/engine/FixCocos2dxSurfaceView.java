/*
 * Extends the Cocos2d-x GL surface view with guards against hangs. Each surface callback (create,
 * change, destroy) runs between start and stop of its own KidsAnrTimer. Every event queued to the
 * GL thread is wrapped so that the process exits if the event runs past ten seconds. When the
 * surface is destroyed, events still waiting in GLSurfaceView's private GL-thread queue are
 * removed by reflection, under the thread manager's lock, before the parent handles destruction. A
 * stored switch, loaded on a background executor during initView, can turn that clearing off.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.jalnoren.utils.KidsAnrTimer;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGame;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.util.ReflectUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FixCocos2dxSurfaceView extends Cocos2dxGLSurfaceView {

    // 事件执行超时时间，超时后退出进程
    private final static long anrTimeoutMs = 10 * 1000;

    private KidsAnrTimer createTimer;
    private KidsAnrTimer destroyTimer;
    private KidsAnrTimer changeTimer;

    /**
     * The reflective fields are shared by all instances and looked up on the first surface
     * destroy.
     */
    private static Field eventQueueField;

    private static Field glThreadField;

    private static Field threadManagerField;

    private Object glThread;

    /**
     * Cached per instance once found, so later destroys skip the reflective reads.
     */
    private List<?> eventQueue;

    /**
     * Volatile because loadAnrSwitch writes it on another thread while surface callbacks read it.
     * It stays true until the stored value is loaded.
     */
    private volatile boolean anrEnabled = true;

    public FixCocos2dxSurfaceView(Context context) {
        super(context);
    }

    public FixCocos2dxSurfaceView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void initView() {
        try {
            // If creating a timer throws, the timers not yet created stay null and the callbacks
            // skip timing through their null checks; the parent's initView still runs.
            createTimer = new KidsAnrTimer("SurfaceCreate", 3000L);
            destroyTimer = new KidsAnrTimer("SurfaceDestroy", 3000L);
            changeTimer = new KidsAnrTimer("SurfaceChanged", 3000L);
            KidsThreadUtil.executeMmkvSet(this::loadAnrSwitch, "#GameFixEventQueueAnr");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.initView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (changeTimer != null) {
            changeTimer.start();
        }
        super.surfaceChanged(holder, format, w, h);
        if (changeTimer != null) {
            changeTimer.stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (createTimer != null) {
            createTimer.start();
        }
        super.surfaceCreated(holder);
        if (createTimer != null) {
            createTimer.stop();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Queued events are removed before the parent's destroy runs, so events queued for the old
        // surface are dropped.
        clearEventQueue();
        if (destroyTimer != null) {
            destroyTimer.start();
        }
        super.surfaceDestroyed(holder);
        if (destroyTimer != null) {
            destroyTimer.stop();
        }

        KidsLogUtil.releaseLogI("Cocos2dxGLSurfaceView surfaceDestroyed " + holder);
    }

    private void clearEventQueue() {
        if (!anrEnabled) {
            return;
        }
        try {
            if (glThreadField == null) {
                glThreadField = ReflectUtils.getFiled(GLSurfaceView.class.getName(), "mGLThread");
            }
            if (eventQueueField == null) {
                eventQueueField = ReflectUtils.getFiled("android.opengl.GLSurfaceView$GLThread", "mEventQueue");
            }
            // The GL thread object is read only while the queue is still unknown. If a field
            // cannot be found, the clearing is skipped.
            if (this.eventQueue == null && glThreadField != null) {
                glThread = glThreadField.get(this);
            }
            if (this.eventQueue == null && glThread != null && eventQueueField != null) {
                eventQueueField.setAccessible(true);
                this.eventQueue = (List<?>) eventQueueField.get(glThread);
            }
            if (threadManagerField == null) {
                threadManagerField = ReflectUtils.getFiled(GLSurfaceView.class.getName(), "sGLThreadManager");
            }
            if (this.eventQueue != null && threadManagerField != null) {
                threadManagerField.setAccessible(true);
                Object threadManager = threadManagerField.get(null);
                if (threadManager == null) {
                    return;
                }
                int newSize;
                // The GL thread takes and adds queued events under this same lock.
                synchronized (threadManager) {
                    int oldSize = this.eventQueue.size();
                    if (oldSize > 0) {
                        KidsLogUtil.releaseLogI("Cocos2dxGLSurfaceView surfaceDestroyed clear before size = " + oldSize);
                        // Removes from the end so each remaining index stays valid; for example,
                        // three queued events are removed at indexes 2, 1 and 0.
                        for (int i = this.eventQueue.size() - 1; i >= 0; i--) {
                            this.eventQueue.remove(i);
                        }
                    }
                    newSize = this.eventQueue.size();
                }
                KidsLogUtil.releaseLogI("Cocos2dxGLSurfaceView surfaceDestroyed size = " + newSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAnrSwitch() {
        // Runs on the executor passed in initView and reads the switch stored under
        // SpKeyGame.GameFixEventQueueAnr.
        anrEnabled = (boolean) KidsSpUtil.get(SpKeyGame.GameFixEventQueueAnr);
    }

    @Override
    public void queueEvent(Runnable runnable) {
        // Every runnable is wrapped, so each GL-thread event gets its own watchdog.
        super.queueEvent(new AnrQueueEvent(runnable));
    }

    private static class AnrQueueEvent implements Runnable {
        private final Runnable runnable;

        public AnrQueueEvent(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            final OptAnrCheck check = new OptAnrCheck(System.currentTimeMillis());
            // Schedules a one-shot timer of anrTimeoutMs on RxJava's default computation
            // scheduler. When the wrapped runnable returns first, dispose cancels that timer.
            Disposable disposable = Observable.timer(anrTimeoutMs, TimeUnit.MILLISECONDS).subscribe(
                    aLong -> runTimeoutCheck(check, aLong));

            runnable.run();

            disposable.dispose();
        }

        private static void runTimeoutCheck(OptAnrCheck check, Long aLong) throws Exception {
            check.run();
        }
    }

    private static class OptAnrCheck implements Runnable {
        private final long startTime;

        public OptAnrCheck(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            // Uses a strict comparison. For example, with a start at 0, a check at 10001 exits the
            // process and a check at exactly 10000 does not.
            if (currentTime - startTime > anrTimeoutMs) {
                KidsLogUtil.releaseLogI("SurfaceView：超时");
                System.exit(0);
            }
        }
    }
}
