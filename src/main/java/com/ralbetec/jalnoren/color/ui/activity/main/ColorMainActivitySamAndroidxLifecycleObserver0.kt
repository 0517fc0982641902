/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each value to it.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * SAM-wrapper class for Function1<T1, R1> interface.
 */
internal class ColorMainActivitySamAndroidxLifecycleObserver0(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Two adapters are equal when they wrap equal functions, matching hashCode, so a second
     * adapter around the same function compares equal to the first.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
