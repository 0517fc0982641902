/*
 * Gives each View one main-thread CoroutineScope, kept in an AtomicReference stored in the view's
 * tag. A live scope is reused. Otherwise a new SupervisorJob scope is swapped in by
 * compare-and-set, then registered as the view's attach-state listener so that detaching cancels
 * it, or cancelled at once if the view is already detached.
 */
package com.jalnoren.color.utils.kt

import android.view.View

import com.jalnoren.R

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The lock keeps two callers from each storing a different reference in the tag.
 */
@Synchronized
fun getScopeRef(view: View): AtomicReference<CoroutineScope?> {
    val scopeRefTag = view.getTag(R.id.view_lifecycle_coroutine_scope)
    if (scopeRefTag is AtomicReference<*>) {
        return scopeRefTag as AtomicReference<CoroutineScope?>
    }
    return AtomicReference<CoroutineScope?>(null).also {
        view.setTag(R.id.view_lifecycle_coroutine_scope, it)
    }
}

fun View.lifecycleScope(): CoroutineScope {
    val scopeRef = getScopeRef(this)
    val scopeOld = scopeRef.get()
    if (scopeOld != null && scopeOld.isActive) return scopeOld
    val scopeNew = ViewLifecycleCoroutineScope(this, Dispatchers.Main + SupervisorJob())

    while (true) {
        // 替换掉已失效的旧作用域，并在 View 脱离窗口时取消新作用域
        if (scopeRef.compareAndSet(scopeOld, scopeNew)) {
            scopeNew.launch(Dispatchers.Main) {
                if (!isAttachedToWindow) scopeNew.cancel()
                else this@lifecycleScope.addOnAttachStateChangeListener(scopeNew)
            }
            return scopeNew
        }
        // When the swap fails, another caller's stored scope is returned; a null value means
        // retry.
        scopeRef.get()?.let { return it }
    }
}
