/*
 * Base GLSurfaceView renderer whose subclasses create layers of their own type and supply undo and
 * redo. It holds a volatile layer tree, private copies of the identity and Y-flip matrices, a
 * frame-buffer shader, a shared shader helper and a ready flag. Surface creation builds the shared
 * and frame-buffer resources, and a size change sets the viewport and view size and resizes the
 * frame buffer.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.ralbetec.jalnoren.color.core.constant.DrawConstant
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.dress.layer.BaseLayer
import com.ralbetec.jalnoren.color.core.dress.shader.ShareShaderHelper
import com.ralbetec.jalnoren.color.core.helper.ColorRenderHelper
import com.ralbetec.jalnoren.color.core.shader.FrameBufferTextureShader
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Description: 模型渲染模块基类
 *
 */
abstract class BaseModelRenderer<Layer : BaseLayer>(
    protected val renderHelper: ColorRenderHelper,
    protected val glDispatcher: CoroutineDispatcher
) : GLSurfaceView.Renderer {

    /** 控件树 */
    @Volatile
    protected var layerTree: LayerTreeMap<Layer> = LayerTreeMap()

    /** 单位矩阵数据 */
    protected val identityMatrix = DrawConstant.IDENTITY_MATRIX.clone()

    /** 翻转矩阵 */
    protected val reverseYMatrix = DrawConstant.REVERSE_Y_MATRIX.clone()

    /** 视图圖層 着色器 */
    internal val frameBufferShader = FrameBufferTextureShader()

    /** 共用着色器 */
    protected val shareShaderHelper = ShareShaderHelper()

    /** 是否已经准备完成 */
    internal val ready = AtomicBoolean(false)

    /**
     * 创建控件
     *
     * @param resBean 控件资源数据
     * @return 返回创建的控件图层
     */
    abstract fun createLayer(resBean: ComponentResBean): Layer

    /** 撤销 */
    abstract fun revoke()

    /** 向前 */
    abstract fun forward()

    /**
     * Only resets the render helper's matrix from identityMatrix; the drawing itself is left to
     * subclass overrides.
     */
    override fun onDrawFrame(gl: GL10?) {
        renderHelper.initMatrix(identityMatrix)
    }

    /**
     * The frame buffer is twice the view in each dimension, so a 1080x1920 view gets a 2160x3840
     * buffer.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        // RenderHelp设置大小，全局使用
        renderHelper.setViewSize(width, height)
        // 多倍尺寸创建帧缓冲，让视图内容更清晰
        frameBufferShader.initFrameBuffer(width * 2, height * 2)
    }

    /**
     * Clears to opaque white; the shared and frame-buffer resources are made here because GL
     * objects need a live context.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f)
        // 创建共用资源
        shareShaderHelper.onSurfaceCreated()
        // 创建帧缓冲
        frameBufferShader.onSurfaceCreated()
    }

}
