/*
 * Shows a given bitmap in the popup's content image view.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import android.graphics.Bitmap

fun DrawCompletePopup.setPhotoBitmap(bitmap: Bitmap) {
    binding.ivContentView.setImageBitmap(bitmap)
}
