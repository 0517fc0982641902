/*
 * Runs a task when a bound activity resumes after being paused for longer than a set duration.
 * bindActivity registers the helper as a lifecycle observer, and it removes itself on destroy.
 * setDuration and setTask can be called at any time because onResume reads both fields fresh.
 */
package com.ralbetec.jalnoren.world.util;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ActivityTimerHelper implements LifecycleObserver {

    private long duration;
    private Runnable task;
    private AppCompatActivity activity;
    private long pauseTimeMillis;

    public void bindActivity(Activity act) {
        // The cast throws ClassCastException for an activity that is not an AppCompatActivity.
        activity = (AppCompatActivity) act;
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        final long timeElapsed = System.currentTimeMillis() - pauseTimeMillis;
        // pauseTimeMillis of 0 means no pause has been seen, so the first resume never fires.
        // Example: with duration 5000, a pause at t and a resume at t+6000 gives 6000 > 5000, so
        // the task runs once and the pause mark is reset.
        if (task != null && pauseTimeMillis > 0 && timeElapsed > duration) {
            task.run();
            pauseTimeMillis = 0;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pauseTimeMillis = System.currentTimeMillis();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }
}
