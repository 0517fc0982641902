/*
 * Source-only int annotation limiting annotated values to two render modes: color drawing and
 * erasing.
 */
package com.ralbetec.jalnoren.color.core.constant

import androidx.annotation.IntDef

@IntDef(value = [BrushRenderMode.PEN_COLOR, BrushRenderMode.PEN_ERASER])
@Retention(AnnotationRetention.SOURCE)
annotation class BrushRenderMode {

    companion object {
        /** 笔刷类型：画笔 */
        const val PEN_COLOR = 0x00

        /** 笔刷类型：橡皮擦 */
        const val PEN_ERASER = 0x01
    }

}
