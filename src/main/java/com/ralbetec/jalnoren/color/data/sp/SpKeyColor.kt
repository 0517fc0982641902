package com.ralbetec.jalnoren.color.data.sp

import com.jalnoren.color.utils.KidsAppUtil
import com.ralbetec.jalnoren.color.core.bean.CanvasRecordBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelPaintRecordData

val EMPTY_CANVAS_RECORD_BEAN = CanvasRecordBean("")

val EMPTY_MODEL_RECORD_BEAN = ModelPaintRecordData()

/**
 * Independent and resource builds read separate preference files, so their stored values never
 * mix.
 */
fun requireSpName():String{
    return if (KidsAppUtil.isIndependentApp)"AppPrefsFile" else "AppPrefsFileRes"
}
