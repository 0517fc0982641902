/*
 * Provides a scope tied to a view's window attachment. Detaching cancels the context's job and
 * unregisters the listener, so a later reattach does not revive the scope.
 */
package com.jalnoren.color.utils.kt

import android.view.View

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ViewLifecycleCoroutineScope(
    val view: View,
    override val coroutineContext: CoroutineContext
) : CoroutineScope, View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        coroutineContext.cancel()
        view.removeOnAttachStateChangeListener(this)
    }
}
