package com.ralbetec.jalnoren.color.core.params

import com.ralbetec.jalnoren.color.core.dress.TexManager
import com.ralbetec.jalnoren.color.gl.base.math.Matrix4

/**
 * 油漆桶渲染
 * @property maskTexId Mask贴图
 * @property orgTexId 原图
 * @property renderRatio 模型比例
 * @property type 油漆桶类型
 * @property drawColor 涂色
 * @property maskColor mask检测颜色
 * @property gradientColor 融合颜色
 * @property texPath 贴图地址
 * @property orgAlpha 原图透明度
 */
class BucketRenderParam (
    override val matrix: Matrix4,
    val maskTexId: Int,
    val orgTexId: Int,
    val renderRatio: Float,
    val texManager: TexManager,
    val type: Int,
    val drawColor: Int,
    val maskColor: Int,
    val gradientColor: Int,
    val texPath: String = "",
    val decTexPath: String = "",
    val orgAlpha: Float = 1.0f,
) : RenderParam{
}
