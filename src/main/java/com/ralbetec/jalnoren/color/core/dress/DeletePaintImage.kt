/*
 * Removes the file at a paint record's paintImage path through FileUtils.
 */
package com.ralbetec.jalnoren.color.core.dress

import com.jalnoren.color.utils.FileUtils
import com.ralbetec.jalnoren.color.core.dress.data.ModelPaintRecordData

private suspend fun deletePaintImage(drawBean: ModelPaintRecordData) {
    FileUtils.deleteFile(drawBean.paintImage)
}
