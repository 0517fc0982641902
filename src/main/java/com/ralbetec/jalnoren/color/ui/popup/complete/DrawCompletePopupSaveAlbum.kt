/*
 * Saves renderBitmap with photoFramePath to the album, showing loadingPopup on the main thread
 * while it runs.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DrawCompletePopup.saveAlbum() {
    withContext(Dispatchers.Main) { loadingPopup.show() }
    try {
        PaintHelper.saveToAlbum(renderBitmap, photoFramePath)
    } finally {
        // Dismisses even if saving throws.
        withContext(Dispatchers.Main) {
            loadingPopup.dismiss()
        }
    }
}
