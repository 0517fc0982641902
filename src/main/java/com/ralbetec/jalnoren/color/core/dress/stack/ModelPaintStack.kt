/*
 * A paint stack for model drawings that, on init, loads the saved ModelPaintRecordData through
 * DrawRecordManager and replays its recordList into drawStack. getRecordBean returns that data
 * with the live stack attached, and the snapshot is decoded from the record's paintImage file.
 */
package com.ralbetec.jalnoren.color.core.dress.stack

import android.graphics.Bitmap

import com.ralbetec.jalnoren.color.core.base.BasePaintStack
import com.ralbetec.jalnoren.color.core.dress.bean.ModelPaintResBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelPaintRecordData
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.core.v2.records.BasePaintRecord
import com.ralbetec.jalnoren.color.util.BitmapUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ModelPaintStack : BasePaintStack<BasePaintRecord>() {
    private var paintRecord: ModelPaintRecordData = ModelPaintRecordData()

    fun getRecordBean(): ModelPaintRecordData {
        // Returns a copy whose recordList is the current drawStack.
        return paintRecord.copy(
            recordList = drawStack
        )
    }

    override suspend fun getSnapshotImage(
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        var snapshotBitmap: Bitmap? = null
        val snapshotImage = paintRecord.paintImage
        if (!snapshotImage.isNullOrEmpty()) {
            // Decoding runs on the IO dispatcher, and the result stays null when the record has no
            // paintImage.
            withContext(Dispatchers.IO) {
                snapshotBitmap = BitmapUtil.decodeBitmapFromFile(
                    snapshotImage,
                    reqWidth,
                    reqHeight
                )
            }
        }
        return snapshotBitmap
    }

    fun init(drawId: String, model: ModelPaintResBean) {
        paintRecord = DrawRecordManager
            .getInstance()
            .loadCreateModelPaintRecord(drawId, model.modelId, model.modelDrawId)
        // 恢复画布的绘制记录
        drawStack.addAll(paintRecord.recordList)
        updateState()
    }
}
