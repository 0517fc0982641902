package com.ralbetec.jalnoren.color.core.constant

/**
 * 手势模式：Bucket 单击填色，Drawing 单指涂画
 */
enum class GestureMode {
    Bucket,
    Drawing
}
