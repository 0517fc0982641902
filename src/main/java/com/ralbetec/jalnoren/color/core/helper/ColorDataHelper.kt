/*
 * Turns a chosen fill into a PaintRecord through two extension functions, picking the record kind
 * from the texture's type code or subclass. Texture.toPaintRecord also stamps a center point,
 * radius and time window; PickTexture.toRecord passes a fill id and sets no timing.
 */
package com.ralbetec.jalnoren.color.core.helper

import com.ralbetec.jalnoren.color.core.bean.PaintRecord
import com.ralbetec.jalnoren.color.core.bean.PickTexture
import com.ralbetec.jalnoren.color.core.bean.Texture

/**
 *    desc   : OpenGL图层数据助手类
 *
 */
object ColorDataHelper {

    /**
     * Texture to PaintRecord.
     *
     * @receiver Texture
     * @param maskColor Int
     * @param ratioArr FloatArray
     * @param duration Long
     * @param radius Float
     * @return PaintRecord
     */
    fun Texture.toPaintRecord(
        maskColor: Int,
        ratioArr: FloatArray,
        duration: Long,
        radius: Float
    ): PaintRecord {
        // Type 1 gives a solid color record and 2 a gradient; any other code, 0 included, falls
        // through to a texture-picture record.
        return when (type) {
            1 -> {
                PaintRecord.createColorRecord(color, maskColor)
            }

            2 -> {
                PaintRecord.createGradientRecord(color, gradientColor, maskColor)
            }

            else -> {
                PaintRecord.createTextureRecordPic(
                    maskColor,
                    path,
                    color,
                    gradientColor
                )
            }
        }.apply {
            centerPoint = ratioArr
            // The window runs from now to now plus duration, so duration 300 at time T gives T to
            // about T+300.
            startTime = System.currentTimeMillis()
            endTime = System.currentTimeMillis() + duration
            this.radius = radius
        }
    }

    /**
     * PickTexture to PaintRecord.
     *
     * @receiver PickTexture
     * @param areaColor Int
     * @param fillId Int
     * @return PaintRecord
     */
    fun PickTexture.toRecord(
        areaColor: Int,
        fillId: Int
    ): PaintRecord {
        // With no else branch, this when expression must cover every PickTexture subtype, so
        // adding a subtype forces a new branch here.
        return when (this) {
            is PickTexture.Color -> {
                PaintRecord.createColorRecord(color, areaColor, fillId)
            }
            is PickTexture.Gradient -> {
                PaintRecord.createGradientRecord(
                    startColor, endColor, areaColor, fillId
                )
            }
            is PickTexture.Texture -> {
                // The area color goes in first as the mask color, and the fill id goes last.
                PaintRecord.createTextureRecordPic(
                    areaColor,
                    path,
                    color,
                    gradientColor,
                    fillId
                )
            }
        }
    }
}
