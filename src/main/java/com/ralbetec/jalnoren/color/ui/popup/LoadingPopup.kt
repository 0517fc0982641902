/*
 * Shows a loading popup while a suspending block runs and closes it afterwards. Each of the three
 * helpers switches to the main dispatcher to call show(), runs the block in the caller's context,
 * then calls dismiss() on the main dispatcher from a finally block. Because of the finally block,
 * the popup also closes when the block throws.
 */
package com.ralbetec.jalnoren.color.ui.popup

import android.content.Context
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.color.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingPopup(context: Context, showShadow: Boolean = true) : BaseXPopup(context) {

    init {
        // Both flags are off, so the popup is meant to stay up until a helper dismisses it.
        canceledOnTouchOutside = false
        cancelable = false
        setShowShadow(showShadow)
    }

    override fun getLayoutId(): Int {
        return R.layout.color_popup_simple_loading
    }

    override fun initPopup(popupView: BaseXPopupView) {
    }

    suspend fun withLoading(block: suspend () -> Unit) {
        // Main.immediate runs show() without re-dispatching when already on the main thread, so
        // the popup is visible before block starts.
        withContext(Dispatchers.Main.immediate) {
            show()
        }
        try {
            block()
        } finally {
            withContext(Dispatchers.Main.immediate) {
                dismiss()
            }
        }
    }

    suspend fun <T> withLoadingResult(block: suspend () -> T): T {
        withContext(Dispatchers.Main.immediate) {
            show()
        }
        // The block's value is returned, or its exception rethrown, only after dismiss() has
        // finished.
        return try {
            block()
        } finally {
            withContext(Dispatchers.Main.immediate) {
                dismiss()
            }
        }
    }

    /**
     * 在 scope 中启动带loading的异步任务，任务完成后自动关闭
     */
    fun withLoading(
        scope: CoroutineScope,
        block: suspend () -> Unit
    ) {
        // Returns at once; the show, block and dismiss steps all run inside the launched
        // coroutine.
        scope.launch {
            withContext(Dispatchers.Main.immediate) {
                show()
            }
            try {
                block()
            } finally {
                withContext(Dispatchers.Main.immediate) {
                    dismiss()
                }
            }
        }
    }


}
