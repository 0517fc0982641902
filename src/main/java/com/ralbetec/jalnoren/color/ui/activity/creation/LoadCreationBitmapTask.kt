/*
 * Loads the image at a path as a Bitmap through Glide, decoding as RGB_565 on low-level phones to
 * halve the memory each pixel uses.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.graphics.Bitmap
import com.jalnoren.color.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat

private class LoadCreationBitmapTask(
    private val activity: ColorCreationActivity,
    private val path: String,
) {

    fun load(): Bitmap {
        var glide = Glide.with(activity)
            .`asBitmap`()
            .load(path)
        if (UIUtil.isLowPhoneLevel()) {
            glide = glide.format(DecodeFormat.PREFER_RGB_565)
        }
        // submit().get() blocks the calling thread until decoding finishes, so this must not run
        // on the main thread.
        return glide.submit().get()
    }

}
