/*
 * A paint stack that pairs one CanvasRecordBean with the inherited record stack and colour sets.
 * init loads a saved bean, its records and colours, then refreshes the stack state. Until init
 * runs, canvasRecord is a default bean. Saving builds recordBean, which is the canvas bean with
 * the live drawStack swapped in, and passes it to DrawRecordManager.
 */
package com.ralbetec.jalnoren.color.core

import android.graphics.Bitmap
import android.widget.Toast
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.ralbetec.jalnoren.color.core.base.BasePaintStack
import com.ralbetec.jalnoren.color.core.bean.CanvasRecordBean
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.core.v2.records.BasePaintRecord
import com.ralbetec.jalnoren.color.util.BitmapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DrawColorStack : BasePaintStack<BasePaintRecord>() {

    private var canvasRecord = CanvasRecordBean()
    val paintImage
        get() = canvasRecord.paintImage

    val recordBean
        get() = canvasRecord.copy(paintRecordList = drawStack)

    override suspend fun getSnapshotImage(reqWidth: Int, reqHeight: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val paintImage = canvasRecord.paintImage
        // With no image path, this returns null at once and never switches dispatcher.
        if (paintImage.isNullOrEmpty()) return bitmap
        // The file decode runs on the IO dispatcher, and the result is handed back through the
        // captured var.
        withContext(Dispatchers.IO){
            bitmap = BitmapUtil.decodeBitmapFromFile(paintImage, reqWidth, reqHeight)
        }
        return bitmap
    }

    suspend fun handleSaveDrawDetail(){
        DrawRecordManager.getInstance().onlySaveDrawDetail(recordBean)
    }

    fun init(drawBean: CanvasRecordBean, colors: List<Int>, faceColors: Set<Int>){
        canvasRecord = drawBean
        drawStack.addAll(drawBean.paintRecordList)
        allRecords.addAll(colors)
        drawColors.addAll(faceColors)
        // Debug builds only: a long toast warns when more than 80 region colours are loaded and
        // shows the count.
        if (KidsAppUtil.isDebug && allRecords.size > 80){
            KidsToastUtil.showToast(Toast.LENGTH_LONG, "图片区域过多,区域数量为 = ${allRecords.size}")
        }
        // Runs after all three collections are filled, so the state flow reflects the loaded
        // records.
        updateState()
    }

    fun onSaveDraw(themeId: String?, previewPath: String?) {
        // A save is skipped silently unless both the theme id and the preview path are non-empty.
        if (themeId.isNullOrEmpty() || previewPath.isNullOrEmpty()) return
        DrawRecordManager.getInstance().handleSaveDrawRecord(
            themeId, recordBean, previewPath, ""
        )
    }

    val isChanged
        get() = stackStateFlow.value.hasChanged

}
