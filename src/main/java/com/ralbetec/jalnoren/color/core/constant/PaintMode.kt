package com.ralbetec.jalnoren.color.core.constant

import com.jalnoren.plugin.color.R

/** Bucket (Normal) or brush painting; the mode switch shows each mode's background and knob. */
enum class PaintMode(val bgResId: Int, val btnResId: Int) {
    Normal(R.drawable.color_paint_mode_normal_bg, R.drawable.color_paint_mode_normal_btn),
    Brush(R.drawable.color_paint_mode_brush_bg, R.drawable.color_paint_mode_brush_btn)
}
