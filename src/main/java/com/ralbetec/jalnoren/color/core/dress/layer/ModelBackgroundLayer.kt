/*
 * Draws a component's cover texture across the whole view as a background. Its texture coordinates
 * are cropped according to the aspect ratios of the background and the view, and they are rebuilt
 * only when the view size changes. The draw uses the shared background shader with blending turned
 * on only for this call.
 */
package com.ralbetec.jalnoren.color.core.dress.layer

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.constant.DrawConstant
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.dress.shader.ShareShaderHelper
import com.ralbetec.jalnoren.color.core.helper.ColorRenderHelper
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper

/**
 * 模型背景图层
 */
internal class ModelBackgroundLayer(
    resBean: ComponentResBean,
    shareShaderHelper: ShareShaderHelper,
    private val renderHelper: ColorRenderHelper
) : ModelCompLayer(resBean, shareShaderHelper) {

    /**
     * 上次绘制时的视图宽度
     */
    private var lastViewWidth: Int = 0

    /**
     * 上次绘制时的视图高度
     */
    private var lastViewHeight: Int = 0

    /**
     * 矩阵信息
     */
    private val identityMatrix = DrawConstant.IDENTITY_MATRIX.clone()


    override fun appendBracket(): Boolean {
        return true
    }

    /**
     * 坐标信息
     */
    private var coordinateBuffer = OpenGLHelper.createFloatBuffer(DrawConstant.DEFAULT_COORDINATE.clone())

    /**
     * 绘制背景
     */
    fun onBackgroundDraw() {
        // The view size is read on every frame; both last sizes start at 0, so the coordinates are
        // built on the first draw unless the view is 0x0.
        val viewWidth = renderHelper.viewWidth
        val viewHeight = renderHelper.viewHeight

        // 视图宽度或高度发生了变化
        if (lastViewWidth != viewWidth || lastViewHeight != viewHeight) {
            lastViewWidth = viewWidth
            lastViewHeight = viewHeight

            val screenWith = viewWidth.toFloat()
            val screenHeight = viewHeight.toFloat()

            val backgroundWidth: Float = resBean.width.toFloat()
            val backgroundHeight: Float = resBean.height.toFloat()

            var offsetV = 1F
            var offsetX = 1F
            var offsetY = 0F

            // Compares the design aspect ratio with the view's aspect ratio to choose which
            // texture axis to crop.
            if (backgroundWidth / backgroundHeight > screenWith / screenHeight) {
                // 设计上背景的宽高比大于设备上的宽高比
                offsetX = (screenWith / backgroundWidth * backgroundHeight / screenHeight - 1) / 2 * 2 + 1
                offsetY = (1 - screenWith / backgroundWidth * backgroundHeight / screenHeight) / 2
                offsetV = 1 - offsetY
            } else {
                // 背景的宽高比小于等于设备上的宽高比
                offsetX = (screenHeight / backgroundHeight * backgroundWidth / screenWith - 1) / 2 * 2 + 1
                // Here only the second texture axis is cropped, starting at 0; e.g. a 1080x2400
                // background in a 1080x1920 view gives (1920/2400*1080)/1080 = 0.8, so 0 to 0.8 of
                // that axis is drawn.
                offsetY = 0F
            }

            // 调整背景绘制坐标
            coordinateBuffer = OpenGLHelper.createFloatBuffer(floatArrayOf(
                offsetY, 0F, // 左边顶点
                offsetY, offsetX, // 左底部顶点
                offsetV, 0F, // 右顶点
                offsetV, offsetX // 右底边顶点
            ))
        }

        val bgTexShader = shaderHelper.bgTexShader
        GLES20.glEnable(GLES20.GL_BLEND)
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending; blending is disabled
        // again after the draw, so later draws do not inherit it.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        bgTexShader.setCoordinate(coordinateBuffer)
        bgTexShader.onDrawFrame(resHelper.coverTextureId, identityMatrix)
        GLES20.glDisable(GLES20.GL_BLEND)
    }
}
