package com.ralbetec.jalnoren.color.core.params

import com.ralbetec.jalnoren.color.core.dress.TexManager
import com.ralbetec.jalnoren.color.gl.base.math.Matrix4

/**
 * 画笔效果纹理优化参数
 *
 * @property startColor 渐变开始颜色
 * @property endColor 渐变结束颜色
 * @property texPath 贴图图片地址
 */
class BrushEffectRenderParam(
    override val matrix: Matrix4,
    val startColor: Int,
    val endColor: Int,
    val texPath: String,
    val modelRatio: Float,
    val texManager: TexManager,
) : RenderParam {}
