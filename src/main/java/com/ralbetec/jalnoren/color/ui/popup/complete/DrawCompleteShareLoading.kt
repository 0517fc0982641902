/*
 * Shares the popup's rendered bitmap and photo frame path while a loading popup is visible.
 * Showing and dismissing the loading popup happens on the main thread, and the share itself runs
 * on the IO dispatcher.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import com.jalnoren.color.utils.crash.exceptionHandler
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.util.helper.PaintHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DrawCompleteShareLoading(private val loadingPopup: LoadingPopup, private val popup: DrawCompletePopup) {
    suspend fun run() {
        withContext(Dispatchers.Main) { loadingPopup.show() }
        try {
            withContext(Dispatchers.IO) {
                PaintHelper.share(
                    popup.context,
                    popup.renderBitmap,
                    popup.photoFramePath
                )
            }
        } catch (e: Exception) {
            // An Exception from the share goes to the shared exception handler with the popup's
            // main coroutine context and is not rethrown.
            exceptionHandler.handleException(popup.mainCoroutine.coroutineContext, e)
        } finally {
            // The finally block dismisses the loader whether the share succeeded or failed.
            withContext(Dispatchers.Main) { loadingPopup.dismiss() }
        }
    }
}
