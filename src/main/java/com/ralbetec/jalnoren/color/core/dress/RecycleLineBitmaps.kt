/*
 * Holds a mask bitmap and a line bitmap so both can be recycled together; neither may be used
 * after that.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap

/** 蒙层图和线稿图 */
internal class RecycleLineBitmaps(
    private val maskBitmap: Bitmap,
    private val lineBitmap: Bitmap
) {
    /** 释放资源 */
    fun recycle() {
        maskBitmap.recycle()
        lineBitmap.recycle()
    }
}
