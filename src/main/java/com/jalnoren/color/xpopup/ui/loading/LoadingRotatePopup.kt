/*
 * A rotating loading popup that wraps a suspend block. It is shown on the Main dispatcher before
 * the block runs and dismissed on Main in a finally clause. Because of that, the popup also closes
 * when the block throws, and callers can use it from any dispatcher.
 */
package com.jalnoren.color.xpopup.ui.loading

import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopupView
import com.jalnoren.plugin.xpopup.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 旋转加载弹窗。
 */
class LoadingRotatePopup protected constructor() : BaseXPopup(null) {
    override fun getLayoutId(): Int = R.layout.color_popup_rotate_loading
    override fun initPopup(view: BaseXPopupView) {

    }

    suspend fun withLoading(block: suspend () -> Unit) {
        withContext(Dispatchers.Main) { show() }
        return try {
            block()
        } finally {
            withContext(Dispatchers.Main) { dismiss() }
        }
    }

    /**
     * Same as withLoading, but it returns the block's value after the popup is dismissed.
     */
    suspend fun <T> withLoadingResult(block: suspend () -> T): T {
        withContext(Dispatchers.Main) { show() }
        return try {
            block()
        } finally {
            withContext(Dispatchers.Main) { dismiss() }
        }
    }
}
