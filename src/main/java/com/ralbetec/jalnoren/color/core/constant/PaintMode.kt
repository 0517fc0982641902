package com.ralbetec.jalnoren.color.core.constant

/**
 * 作画模式：Normal 点击填色（油漆桶），Brush 画笔涂色
 */
enum class PaintMode {
    Normal,
    Brush
}
