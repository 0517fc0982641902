/*
 * Keeps the sticker painting's record bean beside the inherited draw stack. init() fills the stack
 * and colour sets from a saved bean, and getRecordBean() returns the bean carrying the current
 * draw stack. Snapshots are decoded from the bean's saved image file.
 */
package com.ralbetec.jalnoren.color.core.sticker

import android.graphics.Bitmap

import com.ralbetec.jalnoren.color.core.base.BasePaintStack
import com.ralbetec.jalnoren.color.core.bean.CanvasRecordBean
import com.ralbetec.jalnoren.color.core.v2.records.BasePaintRecord
import com.ralbetec.jalnoren.color.util.BitmapUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerPaintStack : BasePaintStack<BasePaintRecord>() {
    internal var recordBean = CanvasRecordBean("")

    // 返回带有当前绘制记录的副本
    fun getRecordBean(): CanvasRecordBean {
        return recordBean.copy(paintRecordList = drawStack)
    }

    override suspend fun getSnapshotImage(reqWidth: Int, reqHeight: Int): Bitmap? {
        val paintImage = recordBean.paintImage
        var snapshotBitmap: Bitmap? = null
        // With a null or empty image path nothing is decoded and null is returned.
        if (!paintImage.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                snapshotBitmap = BitmapUtil.decodeBitmapFromFile(paintImage, reqWidth, reqHeight)
            }
        }
        return snapshotBitmap
    }

    fun init(drawBean: CanvasRecordBean, colors: List<Int>, faceColors: Set<Int>) {
        this.recordBean = drawBean
        this.drawStack.addAll(drawBean.paintRecordList)
        this.allRecords.addAll(colors)
        this.drawColors.addAll(faceColors)
        // Runs only after all three collections have been filled from the saved data.
        updateState()
    }
}
