/*
 * Draws a background image from a drawable resource across the whole surface, scaled to cover the
 * view and centre-cropped. onSurfaceSizeChanged must run first, on the GL thread: it decodes and
 * uploads the bitmap once, recomputes texture coordinates whenever the size changes, and
 * initializes the program. render then samples that texture onto a four-vertex triangle strip.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.graphics.BitmapFactory
import android.opengl.GLES20

import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.params.RenderParam
import com.ralbetec.jalnoren.color.gl.base.GLConstant
import com.ralbetec.jalnoren.color.gl.base.GLTexture

import kotlin.math.max
import kotlin.math.roundToInt

class BackgroundShader : BaseShader2<RenderParam>() {
    
    /**
     * Both image sizes at 1 mark the bitmap as not yet loaded; the first onSurfaceSizeChanged
     * replaces them with the decoded bitmap's size.
     */
    private var imageWidth = 1
    private var imageHeight = 1
    /**
     * Starting at 1 makes the first real surface size differ, so crop coordinates are computed on
     * the first call.
     */
    private var viewWidth = 1
    private var viewHeight = 1
    
    private val backgroundTexture = GLTexture()
    
    override fun getVertexSource(): String = """
        precision highp float;
        attribute vec4 aPosition;
        attribute vec2 aTextureCoordinate;

        varying vec2 vTexCoordinate;

        void main() {
            gl_Position = aPosition;
            vTexCoordinate = aTextureCoordinate;
        }
    """.trimIndent()
    
    override fun getFragmentSource(): String = """
        precision highp float;

        uniform sampler2D uTexture;
        varying vec2 vTexCoordinate;

        void main() {
            vec4 color = texture2D(uTexture, vTexCoordinate);
            gl_FragColor = color;
        }
    """.trimIndent()
    
    fun onSurfaceSizeChanged(width: Int, height: Int) {
        if (imageWidth == 1 && imageHeight == 1) {
            val bm = BitmapFactory.decodeResource(BBModuleManager.getContext().resources, R.drawable.color_bg_main)
            imageWidth = bm.width
            imageHeight = bm.height
            
            backgroundTexture
                .dispose()
                .init()
                .bind()
                .setWrap()
                .setFilter(GLES20.GL_NEAREST, GLES20.GL_NEAREST)
                .texImage2D(bm)
                .unbind()
            
            // The pixels now live in the GL texture, so the bitmap is recycled right after upload.
            bm.recycle()
        }
        
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width
            viewHeight = height
            
            val imgW = imageWidth
            val imgH = imageHeight
            // Values are u,v pairs per strip vertex: indices 0 and 2 are the left u values and 4
            // and 6 the right, while 1 and 5 share one v edge and 3 and 7 the other, so each edge
            // moves inward by the crop amount.
            val textureCoord = floatArrayOf(
                0f, 0f,
                0f, 1f,
                1f, 0f,
                1f, 1f
            )
            
            // 等比缩放为完全覆盖模式，居中裁剪
            val scaleFactor = max(width.toFloat() / imgW.toFloat(), height.toFloat() / imgH.toFloat())
            val scaledImgW = (imgW.toFloat() * scaleFactor).roundToInt().toFloat()
            val scaledImgH = (imgH.toFloat() * scaleFactor).roundToInt().toFloat()
            // Example: a 1080x1920 view and a 1000x1000 image give scaleFactor max(1.08, 1.92) =
            // 1.92 and a 1920x1920 scaled image. coefficientX is (1 - 1080/1920)/2 = 0.21875 and
            // coefficientY is 0, so u spans 0.21875 to 0.78125 and only the sides are cropped.
            val coefficientX = (1.0f - width.toFloat() / scaledImgW) / 2.0f
            
            textureCoord[0] += coefficientX
            textureCoord[2] += coefficientX
            textureCoord[4] -= coefficientX
            textureCoord[6] -= coefficientX
            
            val coefficientY = (1.0f - height.toFloat() / scaledImgH) / 2.0f
            
            textureCoord[1] += coefficientY
            textureCoord[3] -= coefficientY
            textureCoord[5] += coefficientY
            textureCoord[7] -= coefficientY
            textureBuffer = OpenGLHelper.createFloatBuffer(textureCoord)
        }
        
        // Runs on every call, after textureBuffer may have been replaced, so the program is
        // initialized before render uses it.
        initialize()
    }
    
    override fun render(mvpMatrix: FloatArray) {
        super.render(mvpMatrix)
        program.setTexture("uTexture", backgroundTexture.textureId, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        program.useProgram(false)
    }
    
    /**
     * The vertex shader declares no uMatrix, so this identity matrix never reaches the GPU;
     * positions come straight from aPosition.
     */
    fun render() {
        render(GLConstant.identityMatrix)
    }
}
