package com.ralbetec.jalnoren.color.ui.view

import android.util.TypedValue
import android.widget.TextView
import com.taldavex.magina.autolayout.AutoLayout

// Text size given in design units, scaled to the screen like the layouts (AutoLayout).
fun TextView.setUnitTextSize(size: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size * AutoLayout.getScale(null))
}
