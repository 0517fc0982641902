/*
 * Source-only string annotation that limits annotated values to the five brush type strings below,
 * checked by lint.
 */
package com.ralbetec.jalnoren.color.core.constant

import androidx.annotation.StringDef

/**
 * Description: 笔刷：数据类型
 *
 */
@StringDef(BrushDataType.SEAL, BrushDataType.PEN, BrushDataType.ROLLER, BrushDataType.BUCKET, BrushDataType.ERASER)
@Retention(AnnotationRetention.SOURCE)
annotation class BrushDataType {

    /**
     * These strings are the values BrushModuleData.type holds and compares against.
     */
    companion object {
        /** 印章类 */
        const val SEAL = "seal"

        /** 画笔类 */
        const val PEN = "pen"

        /** 滚筒类 */
        const val ROLLER = "roller"

        /** 填充类 */
        const val BUCKET = "bucket"

        /** 橡皮擦类 */
        const val ERASER = "eraser"
    }

}
