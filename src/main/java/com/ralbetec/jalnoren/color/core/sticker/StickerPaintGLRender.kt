/*
 * Renders and saves a sticker coloring page with OpenGL. load prepares resources on a background
 * dispatcher, restores the paint stack from the stored draw record, then uploads textures and any
 * restored snapshot on the GL thread before setting ready. drawToScreen lays a white color pass
 * under the base class's drawing using premultiplied-alpha blending. blendResult and
 * generateBitmap both composite into resultFrameBuffer with the mask background first, then
 * snapshots or lines. saveRecord writes preview, mask and snapshot images in two parallel IO tasks
 * before storing the record; GL work is kept on glThreadDispatcher.
 */
package com.ralbetec.jalnoren.color.core.sticker

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.PaintPreviewChangedEvent
import com.ralbetec.jalnoren.color.core.PaintParam
import com.ralbetec.jalnoren.color.core.base.BasePaintGLRender
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.core.params.ColorRenderParam
import com.ralbetec.jalnoren.color.core.params.TextureRenderParam
import com.ralbetec.jalnoren.color.core.shader.ColorShader
import com.ralbetec.jalnoren.color.core.sticker.shader.StickerBackgroundShader
import com.ralbetec.jalnoren.color.gl.base.GLCamera
import com.ralbetec.jalnoren.color.manager.StickerManager
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.IColorLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import unnamed.ExceptionLogger

/**
 * 贴纸的渲染类
 */
class StickerPaintGLRender(
    glCamera: GLCamera,
    glThreadDispatcher: CoroutineDispatcher
) :
    BasePaintGLRender(glCamera, glThreadDispatcher), IColorLog {

    /**
     * Initialized in onSurfaceCreated once the GL context exists, then drawn in white under the
     * painting on each drawToScreen call.
     */
    val colorShader: ColorShader = ColorShader()

    /**
     * Draws the mask texture as the bottom layer of both composites.
     */
    val stickerBackgroundShader: StickerBackgroundShader = StickerBackgroundShader()

    override val resourceHelper: StickerResHelper = StickerResHelper()

    override val paintStack: StickerPaintStack = StickerPaintStack()

    override val nextStepTipFlow: StateFlow<Boolean>
        get() = paintStack.nextStepTipFlow

    override fun subTag() = "贴纸渲染"

    override fun appendBracket() = true

    /**
     * super runs first so the base class sets up its GL state before colorShader compiles its
     * program.
     */
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        super.onSurfaceCreated(gl, config)
        colorShader.initialize()
    }

    override suspend fun load(openParam: PaintParam) = withContext(Dispatchers.Default) {
        super.load(openParam)

        // On OutOfMemoryError, load returns early without setting ready, so the renderer stays not
        // ready.
        try {
            resourceHelper.init(openParam)
        } catch (e: OutOfMemoryError) {
            System.gc()
            ExceptionLogger.report(e)
            return@withContext
        }
        // The camera takes the resource size before updateMatrix runs on the GL thread.
        glCamera.updateRenderSize(resourceHelper.width, resourceHelper.height)
        val record = DrawRecordManager.getInstance()
            .loadAndCreateDrawDetailWithDrawId(openParam.drawId)

        // 初始化绘图栈，注意：会从record里面恢复出来状态
        paintStack.init(
            record, resourceHelper.areaHelper.imageAreaColors, resourceHelper.getFaceColors()
        )
        // Built off the GL thread from the restored stack; it may be null, and then no snapshot
        // texture is created.
        val snapshotBitmap = paintStack.getSnapshotImage(
            resourceHelper.width, resourceHelper.height
        )

        // Texture creation and redrawing need the GL context, so they run on glThreadDispatcher.
        withContext(glThreadDispatcher) {
            resourceHelper.initTexture()
            glCamera.updateMatrix()

            snapshotBitmap?.also {
                val textureId = OpenGLHelper.createTexture(it)
                resourceHelper.setSnapshotTexture(textureId)
                // The launch is a child of this withContext block, so load does not return until
                // the bitmap has been recycled.
                launch(Dispatchers.IO) {
                    it.recycle()
                }
            }
            redrawRecords()
            notifyPaintChanged(false)
            // ready is set only after textures, redraw and the change notification are done.
            ready.set(true)
        }
    }

    override fun drawToScreen() {
        GLES20.glEnable(GLES20.GL_BLEND)
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends premultiplied colors over what is already
        // drawn.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        colorShader.render(
            ColorRenderParam(glCamera.getMvpMatrix(), Color.WHITE)
        )
        super.drawToScreen() // 执行父类的绘图
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    /**
     * Clears the snapshot framebuffer and copies the restored snapshot into it with the identity
     * matrix. An id of 0 or below means nothing was restored, so the framebuffer is left clear.
     */
    override fun drawSnapshot() {
        snapshotFrameBuffer.use {
            clearFrameBuffer()
            val snapshotTexture = resourceHelper.snapshotTextureId
            if (snapshotTexture > 0) {
                lineShader.onDrawFrame(snapshotTexture, identifyMatrix)
            }
        }
    }

    /**
     * 合成最终的结果图，合成内容：透明背景 + 贴纸纸 + 快照 + 绘图结果
     */
    override suspend fun generateBitmap(): Bitmap? = withContext(glThreadDispatcher) {
        // snapShotTexture is the snapshot framebuffer's texture, while snapshotTextureId inside is
        // the restored snapshot uploaded in load. Both are drawn over the mask with the Y-reversed
        // matrices before the framebuffer is read into a Bitmap.
        val snapShotTexture = snapshotFrameBuffer.getTextureId()
        val maskTexture = resourceHelper.maskTextureId
        resultFrameBuffer.use {
            clearFrameBuffer()
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            stickerBackgroundShader.render(
                TextureRenderParam(glCamera.getReverseYMatrix(), maskTexture)
            )
            val snapshotTexture = resourceHelper.snapshotTextureId
            if (snapshotTexture > 0) {
                lineShader.onDrawFrame(snapshotTexture, reverseYMatrix)
            }
            commonFrameBufferShader.onDrawFrame(snapShotTexture, reverseYMatrix)
            GLES20.glDisable(GLES20.GL_BLEND)
        }
        resultFrameBuffer.outputBitmap()
    }

    /**
     * A null glBitmap saves only the record and returns null. Otherwise two IO tasks run in
     * parallel, and the method returns a line composite at half size.
     */
    override suspend fun saveRecord(glBitmap: Bitmap?): Bitmap? = withContext(
        Dispatchers.IO
    ) {
        try {
            paintStack.run {
                val record = getRecordBean()
                // Integer division, so a 1200x900 page gives a 400x300 preview.
                val previewWidth = resourceHelper.width / 3
                val previewHeight = resourceHelper.height / 3
                if (glBitmap == null) {
                    DrawRecordManager.getInstance().onlySaveStickerRecord(record)
                } else supervisorScope {
                    // Releases the helper's bitmaps before the line preview is loaded below.
                    resourceHelper.releaseBitmaps()
                    val previewAndMaskDeferred = async(Dispatchers.IO) {
                        val linePreview = resourceHelper.loadLineBitmapUsePreview(
                            2
                        )
                        val previewImage =
                            BitmapUtil.drawBitmapWithLine(
                                glBitmap, linePreview, previewWidth, previewHeight
                            )

                        // 保存Preview
                        val resultPath = BitmapUtil.getPaintImagePreviewPath(
                            openParam.paintId
                        )
                        BitmapUtil.saveToFile(previewImage, resultPath)
                        // Announces the new preview path so listeners can refresh the sticker
                        // preview.
                        KidsRxBus.register(
                            PaintPreviewChangedEvent(
                                openParam.paintId,
                                resultPath,
                                PaintPreviewChangedEvent.Type.Sticker
                            )
                        )
                        previewImage.recycle()
                        val maskPath = StickerManager.saveStickerBitmap(
                            openParam.paintId, glBitmap, linePreview
                        )
                        Pair(resultPath, maskPath)
                    }
                    val snapshotDeferred = async(Dispatchers.IO) {
                        val snapshotPath = BitmapUtil.getPaintImagePreviewPath(
                            openParam.paintId
                        )
                        // Half of the page size, so 1200x900 becomes 600x450.
                        val snapshot = glBitmap.let {
                            BitmapUtil.resizeBitmap(
                                it,
                                resourceHelper.width / 2,
                                resourceHelper.height / 2,
                                Bitmap.Config.ARGB_8888
                            )
                        }
                        BitmapUtil.saveToFile(snapshot, snapshotPath)
                        snapshot.recycle()
                        record.copy(
                            paintImage = snapshotPath
                        )
                    }
                    // Inside supervisorScope one failing task does not cancel its sibling, but
                    // await rethrows the error, and the catch below handles it.
                    val (resultPath, maskPath) = previewAndMaskDeferred.await()
                    val newRecord = snapshotDeferred.await()
                    DrawRecordManager.getInstance().saveStickerRecord(
                        openParam.paintId, newRecord, resultPath, maskPath
                    )
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, so the return value is still built below even when saving
            // fails.
            e.printStackTrace()
            FirebasePao.logException(e)
        }

        if (glBitmap != null) {
            // Loads the line preview with argument 1 here, where the saved preview uses 2, and
            // draws it over glBitmap at half the page size.
            val linePreview = resourceHelper.loadLineBitmapUsePreview(1)
            BitmapUtil.drawBitmapWithLine(
                glBitmap, linePreview, resourceHelper.width / 2, resourceHelper.height / 2
            )
        } else glBitmap
    }

    /**
     * 混合最终结果
     */
    override fun blendResult(matrix: FloatArray) {
        // Composites mask, snapshot framebuffer and lines, in that order, into resultFrameBuffer.
        // Only the mask uses the identity matrix; the other two layers follow the caller's matrix.
        val line = resourceHelper.lineTextureId
        val mask = resourceHelper.maskTextureId
        val snapShot = snapshotFrameBuffer.getTextureId()
        resultFrameBuffer.use {
            clearFrameBuffer()
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(
                GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA
            )
            stickerBackgroundShader.render(
                TextureRenderParam(glCamera.identifyMatrix, mask)
            )
            commonFrameBufferShader.onDrawFrame(snapShot, matrix)
            lineShader.onDrawFrame(line, matrix)
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }
}
