/*
 * Records one brush stroke, adding the brush id, size, render mode, pen path and the stroke's
 * points to the base paint state. The companion factories copy the brush settings from a
 * BrushParam and fill the paint fields from a PaintResource, from explicit values or from a
 * Texture. equals and hashCode extend the base versions with the brush fields and the point list.
 */
package com.ralbetec.jalnoren.color.core.v2.records

import android.graphics.Color

import com.ralbetec.jalnoren.color.core.bean.Texture
import com.ralbetec.jalnoren.color.core.params.PaintResource
import com.ralbetec.jalnoren.color.core.pen.BrushParam

/**
 * 笔刷绘制记录
 */
internal class BrushPaintRecord : BasePaintRecord("brush") {
    /** 笔刷id */
    var brushId: String = ""
    /** 笔刷缩放比 */
    var brushSize: Float = 1.0f
    /** 笔刷渲染模块 0 例如 默认粗笔 1划线 */
    var renderMode = 0
    /** 笔刷纹理文件路径 */
    var brushPath = ""
    /** 笔刷点 */
    val points: MutableList<BrushPointBean> = arrayListOf()

    companion object {
        // Int.MAX_VALUE as the texture color means unset and becomes Color.YELLOW, and an unset
        // gradient copies the resulting draw color, so when both are Int.MAX_VALUE both end up
        // yellow; null paths become empty strings.
        fun create(brushParam: BrushParam, maskColor: Int, resource: PaintResource): BrushPaintRecord {
            val record = BrushPaintRecord()
            record.brushId = brushParam.id
            record.brushSize = brushParam.brushSize
            record.renderMode = brushParam.renderMode
            record.brushPath = brushParam.penPath
            record.maskColor = maskColor

            record.type = resource.texture.type
            record.drawColor = if (resource.texture.color == Int.MAX_VALUE) Color.YELLOW else resource.texture.color
            record.gradientColor =
                if (resource.texture.gradientColor == Int.MAX_VALUE) record.drawColor else resource.texture.gradientColor
            record.texPath = resource.texture.path ?: ""
            record.decTexPath = resource.texture.decPath ?: ""
            return record
        }

        // Takes the paint values as given, with no sentinel checks; decTexPath keeps its empty
        // default and gradientColor defaults to 0.
        fun create(
            brushParam: BrushParam,
            color: Int,
            maskColor: Int,
            type: Int = 1,
            texPath: String = "",
            gradientColor: Int = 0
        ): BrushPaintRecord {
            val record = BrushPaintRecord()
            record.brushId = brushParam.id
            record.brushSize = brushParam.brushSize
            record.renderMode = brushParam.renderMode
            record.brushPath = brushParam.penPath

            record.drawColor = color
            record.maskColor = maskColor
            record.type = type
            record.texPath = texPath
            record.gradientColor = gradientColor
            return record
        }

        // Unlike the PaintResource variant, this one swaps in yellow only when texture.path is
        // non-empty; with an empty path and color Int.MAX_VALUE, drawColor stays Int.MAX_VALUE,
        // and an unset gradient copies it. decTexPath is not set.
        fun create(brushParam: BrushParam, maskColor: Int, texture: Texture): BrushPaintRecord {
            val record = BrushPaintRecord()
            record.brushId = brushParam.id
            record.brushSize = brushParam.brushSize
            record.renderMode = brushParam.renderMode
            record.brushPath = brushParam.penPath
            record.maskColor = maskColor

            record.type = texture.type
            record.texPath = texture.path ?: ""
            record.drawColor = texture.color
            if (!texture.path.isNullOrEmpty()) {
                record.drawColor = if (texture.color == Int.MAX_VALUE) Color.YELLOW else texture.color
            }

            if (texture.gradientColor == Int.MAX_VALUE) {
                record.gradientColor = record.drawColor
            } else {
                record.gradientColor = texture.gradientColor
            }
            return record
        }
    }

    /**
     * Requires the same concrete class and equal base fields, then compares the brush fields and
     * the points list element by element, using BrushPointBean's data-class equality on x, y and
     * angle.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BrushPaintRecord) return false

        if (!super.equals(other)) return false

        if (brushSize != other.brushSize) return false
        if (renderMode != other.renderMode) return false
        if (brushId != other.brushId) return false
        if (brushPath != other.brushPath) return false
        return points == other.points
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + brushSize.hashCode()
        result = 31 * result + renderMode
        result = 31 * result + brushId.hashCode()
        result = 31 * result + brushPath.hashCode()
        result = 31 * result + points.hashCode()
        return result
    }
}
