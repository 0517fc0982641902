/*
 * Keeps one process-wide lifecycle that is started by the first activity start and resumed by the
 * first resume. ON_PAUSE and ON_STOP are sent only after the last activity has stayed paused for
 * TIMEOUT_MS. Counters plus the pauseSent and stopSent flags stop events from repeating, and the
 * delay lets one activity replace another without events. Each activity callback also updates
 * RunningAppProcessAssist. Before init, no callbacks are registered and the lifecycle stays
 * INITIALIZED.
 */
package com.ralbetec.android.util.process

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * 参考 ProcessLifecycleOwner 的实现
 */
class BBProcessLifecycleOwner private constructor() : LifecycleOwner {
    /**
     * Null until attach. While it is null, posting and cancelling the delayed pause do nothing.
     */
    private var handler: Handler? = null
    private var resumedCounter = 0
    private var startedCounter = 0
    /**
     * Both start true, so the first resume and the first start dispatch ON_RESUME and ON_START.
     */
    private var pauseSent = true
    private var stopSent = true
    private val registry = LifecycleRegistry(this)

    companion object {
        // One eagerly created instance, shared by get and init.
        private val newInstance = BBProcessLifecycleOwner()

        @VisibleForTesting
        internal const val TIMEOUT_MS = 700L

        @JvmStatic
        fun get(): LifecycleOwner {
            return newInstance
        }

        @JvmStatic
        fun init(context: Application) {
            newInstance.attach(context)
        }
    }

    private fun activityPaused() {
        resumedCounter--
        if (resumedCounter == 0) {
            // Example: A pauses (count 0), then B resumes within 700 ms (count 1). Because
            // pauseSent is still false, the runnable is removed and no ON_PAUSE is sent.
            handler?.postDelayed(delayedPauseRunnable, TIMEOUT_MS)
        }
    }

    private fun activityResumed() {
        resumedCounter++
        if (resumedCounter == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                pauseSent = false
            } else {
                handler?.removeCallbacks(delayedPauseRunnable)
            }
        }
    }

    /**
     * Runs on the main looper after the delay. Pause is dispatched first because
     * dispatchStopIfNeeded requires pauseSent to be true.
     */
    private val delayedPauseRunnable = Runnable {
        dispatchPauseIfNeeded()
        dispatchStopIfNeeded()
    }

    // Application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks)
    private fun activityStarted() {
        startedCounter++
        if (startedCounter == 1 && stopSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            stopSent = false
        }
    }

    // Application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks)
    private fun activityStopped() {
        // Stop goes out here only if the delayed runnable has already sent pause. Otherwise it
        // waits for that runnable.
        startedCounter--
        dispatchStopIfNeeded()
    }

    private fun dispatchPauseIfNeeded() {
        // don't call it more times than needed.
        if (resumedCounter == 0) {
            pauseSent = true
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    private fun dispatchStopIfNeeded() {
        // don't call it more times than needed.
        if (startedCounter == 0 && pauseSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            stopSent = true
        }
    }

    private fun attach(app: Application) {
        handler = Handler(Looper.getMainLooper())
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Activities are added to the tracker on create, start and resume, and removed on pause,
        // stop and destroy.
        app.registerActivityLifecycleCallbacks(object : EmptyActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                RunningAppProcessAssist.addActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                RunningAppProcessAssist.removeActivity(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                RunningAppProcessAssist.removeActivity(activity)
                activityPaused()
            }

            override fun onActivityResumed(activity: Activity) {
                RunningAppProcessAssist.addActivity(activity)
                activityResumed()
            }

            override fun onActivityStarted(activity: Activity) {
                RunningAppProcessAssist.addActivity(activity)
                activityStarted()
            }

            override fun onActivityStopped(activity: Activity) {
                RunningAppProcessAssist.removeActivity(activity)
                activityStopped()
            }
        })
    }

    override fun getLifecycle(): Lifecycle {
        return registry
    }

}
