/*
 * Saves a snapshot of the GL bitmap at the resource's width and height to snapshotImagePath. The
 * record's draw id is marked as saving while this runs.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap

import com.jalnoren.color.utils.FileUtils
import com.ralbetec.jalnoren.color.core.dress.data.ModelPaintRecordData
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.helper.PaintHelper

private suspend fun saveSnapshot(
    glBitmap: Bitmap,
    render: ModelPaintGLRender,
    drawBean: ModelPaintRecordData,
    snapshotImagePath: String
) {
    try {
        // The finally block clears this mark, so it does not stay set after a failure.
        PaintHelper.setSavingSnapshot(drawBean.drawId)
        val saveSnapshotBitmap = BitmapUtil.drawBitmap(
            glBitmap,
            render.resHelper.getWidth(),
            render.resHelper.getHeight()
        )
        BitmapUtil.saveToFile(saveSnapshotBitmap, snapshotImagePath)
        saveSnapshotBitmap.recycle()
    } catch (e: Exception) {
        // On failure the possibly partial snapshot file is removed.
        FileUtils.deleteFile(snapshotImagePath)
    } finally {
        PaintHelper.clearSavingSnapshot(drawBean.drawId)
    }
}
