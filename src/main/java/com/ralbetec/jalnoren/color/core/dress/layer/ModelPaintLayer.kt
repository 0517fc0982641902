/*
 * Colors one dress-up component. It keeps a ComponentPaintStack of bucket-fill records, which
 * fillColor, onRevoke, onForward and onClear change, and replays that stack through the shared
 * shaders on every draw. The suspend load must run before drawing so the stack starts with the
 * layer's area colors and saved records. onDrawFrame draws cover, fills and line art in one
 * blended pass, while drawCover, drawLine, drawBlusher and the two drawColor overloads draw those
 * parts separately, including into offscreen FrameBuffers. pickMaskColor turns a touch position
 * into the mask color that fillColor checks against the layer's areas.
 */
package com.ralbetec.jalnoren.color.core.dress.layer

import android.opengl.GLES20
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.utils.KidsAppUtil
import com.ralbetec.jalnoren.color.core.FrameBuffer
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.dress.shader.ShareShaderHelper
import com.ralbetec.jalnoren.color.core.dress.stack.ComponentPaintStack
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord

/**
 * 模型上色组件图层
 */
class ModelPaintLayer(resBean: ComponentResBean,
                      private val shaderHelper: ShareShaderHelper
) : BaseLayer(resBean) {

    /**
     * Holds this layer's fill records; every draw method iterates its colorStack in order, so
     * later records are painted over earlier ones.
     */
    private val paintStack = ComponentPaintStack(resHelper)

    override fun appendBracket(): Boolean = true

    suspend fun load(baseWidth: Int,
                     baseHeight: Int,
                     paintRecords: List<BucketPaintRecord>) {

        // The base load runs first; only then is the stack seeded with the area colors and the
        // saved records.
        load(baseWidth, baseHeight)

        paintStack.init(getAllColors(), paintRecords)
    }

    fun getAllColors(): List<Int> = resHelper.areaHelper.imageAreaColors

    /**
     * 腮红渲染
     */
    fun drawBlusher(mvpMatrix: FloatArray, colorFbo: Int) {

        val blusherTexture = resHelper.getBlusherTexture(paintStack.drawFaceColors)
        // With no blusher textures the method returns before touching the shader, so nothing is
        // drawn.
        if (blusherTexture.isEmpty()) return

        val blusherShader = shaderHelper.blusherShader
        blusherShader.setVertex(floatBuffer)

        blusherTexture.forEach {
            blusherShader.onDrawFrame(it, colorFbo, mvpMatrix)
        }
    }

    /**
     * Order matters: cover first, then each fill record, then line art last so outlines stay above
     * the colors; blending is switched off at the end.
     */
    override fun onDrawFrame(mvpMatrix: FloatArray) {
        val colorStack = paintStack.colorStack

        val coloringShader = shaderHelper.coloringShader
        val lineShader = shaderHelper.lineShader
        coloringShader.setVertex(floatBuffer)
        lineShader.setVertex(floatBuffer)

        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        lineShader.onDrawFrame(resHelper.coverTextureId, mvpMatrix)

        val maskTextureId = resHelper.maskTextureId
        val orgTextureId = resHelper.orgTextureId

        var repeat = resHelper.repeat
        if (KidsAppUtil.isDebug) {
            // 按等级覆盖 repeat 配置
            val levelRepeat = AppGlobal.levelRepeatMap[resBean.level]
            if (levelRepeat != null) {
                repeat = levelRepeat
            }
        }

        log("渲染内容：layer = %s stack = %s repeat = %s", name, colorStack.size, repeat)

        colorStack.forEach { record ->
            coloringShader.onDrawFrame(mvpMatrix,
                    maskTextureId,
                    orgTextureId,
                    record,
                    repeat,
                    resHelper.renderRatio)
        }

        lineShader.onDrawFrame(resHelper.lineTextureId, mvpMatrix)

        GLES20.glDisable(GLES20.GL_BLEND)
    }


    /**
     * 渲染分区颜色到离屏对象，再叠加材质渲染
     */
    fun drawColor(mvpMatrix: FloatArray, frameBuffer: FrameBuffer, materialFrameBuffer: FrameBuffer, baseRenderRatio: Float) {
        val colorStack = paintStack.colorStack

        val coloringShader = shaderHelper.dressUpColorShader
        val materialShader = shaderHelper.dressUpMaterialShader
        val dressUpMaterialFboShader = shaderHelper.dressUpMaterialFboShader

        val maskTextureId = resHelper.maskTextureId
        val orgTextureId = resHelper.orgTextureId
        coloringShader.setVertex(floatBuffer)

        // Starts from a fixed 4 rather than resHelper.repeat, which the other coloring paths use;
        // in debug builds a per-level entry in AppGlobal.levelRepeatMap replaces it.
        var repeat = 4
        if (KidsAppUtil.isDebug) {
            // 按等级覆盖 repeat 配置
            val levelRepeat = AppGlobal.levelRepeatMap[resBean.level]
            if (levelRepeat != null) {
                repeat = levelRepeat
            }
        }

        log("渲染内容：layer = %s stack = %s repeat = %s", name, colorStack.size, repeat)

        // The texture attached to frameBuffer; each material pass below samples it, so a record's
        // color pass has to finish before its material pass.
        val mixColorFbo = frameBuffer.textureId

        colorStack.forEach { paintRecord ->
            // 渲染填充颜色
            frameBuffer.withBuffer {
                GLES20.glEnable(GLES20.GL_BLEND)
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                coloringShader.onDrawFrame(mvpMatrix, maskTextureId, orgTextureId, paintRecord, repeat, resHelper.renderRatio)
                GLES20.glDisable(GLES20.GL_BLEND)
            }

            // 类型 3 且有装饰纹理时叠加材质，否则直接输出颜色
            val decorateTextureId = if (paintRecord.type == 3) {
                shaderHelper.texManager.getDecorateTex(paintRecord.texPath)
            } else {
                -1
            }

            if (decorateTextureId != -1) {
                materialFrameBuffer.withBuffer {
                    GLES20.glEnable(GLES20.GL_BLEND)
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                    materialShader.onDrawFrame(mvpMatrix, decorateTextureId, mixColorFbo, baseRenderRatio)
                    GLES20.glDisable(GLES20.GL_BLEND)
                }
            } else {
                materialFrameBuffer.withBuffer {
                    GLES20.glEnable(GLES20.GL_BLEND)
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                    dressUpMaterialFboShader.onDrawFrame(mixColorFbo, mvpMatrix)
                    GLES20.glDisable(GLES20.GL_BLEND)
                }
            }
        }
    }


    fun drawCover(mvpMatrix: FloatArray) {
        val lineShader = shaderHelper.lineShader
        lineShader.setVertex(floatBuffer)

        lineShader.onDrawFrame(resHelper.coverTextureId, mvpMatrix)
    }

    /**
     * 渲染线条
     */
    fun drawLine(mvpMatrix: FloatArray) {

        val lineShader = shaderHelper.lineShader
        lineShader.setVertex(floatBuffer)

        lineShader.onDrawFrame(resHelper.lineTextureId, mvpMatrix)

    }

    /**
     * 渲染分区颜色
     */
    fun drawColor(mvpMatrix: FloatArray) {
        val colorStack = paintStack.colorStack

        val coloringShader = shaderHelper.coloringShader

        val maskTextureId = resHelper.maskTextureId
        val orgTextureId = resHelper.orgTextureId
        coloringShader.setVertex(floatBuffer)

        // The debug override is the same as in onDrawFrame, so both coloring paths use the same
        // repeat for a given level.
        var repeat = resHelper.repeat
        if (KidsAppUtil.isDebug) {
            // 按等级覆盖 repeat 配置
            val levelRepeat = AppGlobal.levelRepeatMap[resBean.level]
            if (levelRepeat != null) {
                repeat = levelRepeat
            }
        }

        log("渲染内容：layer = %s stack = %s repeat = %s", name, colorStack.size, repeat)

        colorStack.forEach { record ->
            coloringShader.onDrawFrame(mvpMatrix,
                    maskTextureId,
                    orgTextureId,
                    record,
                    repeat,
                    resHelper.renderRatio)
        }
    }

    /**
     * 执行上色的职责：
     * - 颜色属于本图层区域时更新绘制栈
     */
    fun fillColor(record: BucketPaintRecord): Boolean {
        // A record belongs to this layer only if its mask color is one of the layer's area colors;
        // otherwise it returns false and the stack is left unchanged.
        val hasColor = resHelper.areaHelper.containColorInArea(record.maskColor)

        if (!hasColor) return false

        log("上色处理， color = %s", Integer.toHexString(record.maskColor))

        paintStack.push(record)

        return true
    }

    /**
     * 清空绘制栈
     */
    fun onClear() {
        log("清空处理")
        paintStack.clear()
    }


    /**
     * 执行撤销的职责：
     * - 更新绘制栈
     */
    fun onRevoke(recordId: String) {
        // The log is written only when pop returns true; the result is not passed on to the
        // caller.
        if (paintStack.pop(recordId)) {
            log("回退处理，record = %s", recordId)
        }
    }

    /**
     * 执行恢复的职责：
     * - 更新绘制栈
     */
    fun onForward(record: BucketPaintRecord) {
        // Like onRevoke, the log depends on forward's Boolean result, and nothing is returned.
        if (paintStack.forward(record)) {
            log("恢复处理")
        }
    }

    fun pickAreaColors(): List<Int> {
        return resHelper.areaHelper.imageAreaColors
    }

    /**
     * @param ratioArr 长度为 2
     * ``` java
     * ratioArr[0] = xRatio
     * ratioArr[1] = yRatio
     * ```
     * @return 选中位置的 mask 颜色，不在图层范围内或无颜色时返回 null
     */
    fun pickMaskColor(ratioArr: FloatArray): Int? {

        val xRatio = ratioArr[0]
        val yRatio = ratioArr[1]
        val p = OpenGLHelper
        // The layer's edges come from vertices[0] and vertices[4] for x and vertices[1] and
        // vertices[7] for y, converted by OpenGLHelper so they can be compared with ratioArr.
        val startX = p.normalizedX(vertices[0])
        val endX = p.normalizedX(vertices[4])
        val startY = p.normalizedY(vertices[1])
        val endY = p.normalizedY(vertices[7])

        // Bounds are inclusive; a point outside the rectangle gives null before any texture
        // lookup.
        val textCoord = if (startX <= xRatio && xRatio <= endX
                && startY <= yRatio && yRatio <= endY) {
            FloatArray(2).apply {
                // Rescales to the layer's own 0..1 space; for example, startX 0.2, endX 0.6 and
                // xRatio 0.5 give (0.5 - 0.2) / 0.4 = 0.75.
                this[0] = (xRatio - startX) / (endX - startX)
                this[1] = (yRatio - startY) / (endY - startY)
            }
        } else null

        if (textCoord == null) return null

        val maskColor = resHelper.getMaskColor(textCoord[0], textCoord[1])

        // -1 from getMaskColor means no color here; because -1 is also the ARGB value 0xFFFFFFFF,
        // an opaque white mask pixel also returns null.
        if (maskColor == -1) return null

        log("上色处理，选择的位置颜色 %s = #%s", name, Integer.toHexString(maskColor))
        return maskColor
    }

    override fun subTag(): String = "组件涂色: ${resBean.name}"
}
