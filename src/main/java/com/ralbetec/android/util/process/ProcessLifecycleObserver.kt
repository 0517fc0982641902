/*
 * Mirrors the process lifecycle into a shared flag. register adds an observer to
 * BBProcessLifecycleOwner, and ON_START and ON_STOP set isForeground to true and false.
 */
package com.ralbetec.android.util.process

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ProcessLifecycleObserver : LifecycleObserver {

    companion object {
        private const val TAG = "ProcessLifecycleObserver"
        /**
         * Null until the first ON_START or ON_STOP reaches the observer.
         */
        var isForeground: Boolean? = null

        fun register() {
            BBProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        isForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        isForeground = true
    }

}
