/*
 * Pairs a PaintToolResEnum, which BrushAdapter reads for icons and size, with its BrushData.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import com.ralbetec.jalnoren.color.core.bean.brush.BrushData

data class PaintToolItem(val toolResEnum: PaintToolResEnum, val brushData: BrushData)
