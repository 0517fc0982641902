/*
 * Renders and saves a drawing to be colored in, keeping texture and size state in paintResHelper
 * and the coloring history in colorStack. load reads the stored record and builds the stack from
 * it. It then uploads any snapshot image and replays the records on glDispatcher, and only after
 * that marks the renderer ready. saveRecord writes three scaled copies of a rendered bitmap and
 * stores a record that points at the new images. handleBlendResult draws one frame by blending the
 * snapshot, any blusher layers and the line art.
 */
package com.ralbetec.jalnoren.color.core

import android.graphics.Bitmap
import android.opengl.GLES20
import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.PaintPreviewChangedEvent
import com.ralbetec.jalnoren.color.core.base.BasePaintGLRender
import com.ralbetec.jalnoren.color.core.base.BasePaintResHelper
import com.ralbetec.jalnoren.color.core.base.BasePaintStack
import com.ralbetec.jalnoren.color.core.base.BaseResHelper
import com.ralbetec.jalnoren.color.core.bean.CanvasRecordBean
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.core.shader.BlusherShader
import com.ralbetec.jalnoren.color.core.v2.records.BasePaintRecord
import com.ralbetec.jalnoren.color.gl.base.GLCamera
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.IColorLog
import com.ralbetec.jalnoren.color.util.helper.PaintHelper
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import unnamed.ExceptionLogger

class ColoringGLRender(glCamera: GLCamera, glThreadDispatcher: CoroutineDispatcher) : BasePaintGLRender(glCamera, glThreadDispatcher),
    IColorLog {

    /**
     * Holds the image size, textures and area colors that load, saveRecord and handleBlendResult
     * all read, so it must be set up by load first.
     */
    private val paintResHelper = BasePaintResHelper()
    override val resourceHelper: BaseResHelper
        get() = paintResHelper
    val drawId: String?
        get() = paintResHelper.getDrawId()
    val themeId: String?
        get() = paintResHelper.getThemeId()
    override fun appendBracket(): Boolean = true
    /**
     * The coloring history is built in load from the stored record, and saveRecord reads its
     * recordBean.
     */
    private val colorStack = DrawColorStack()
    override val paintStack: BasePaintStack<BasePaintRecord>
        get() = colorStack
    override val nextStepTipFlow: StateFlow<Boolean>
        get() = colorStack.nextStepTipFlow
    private val blusherShader = BlusherShader()

    /**
     * Runs in a fixed order: resources, camera size, record and stack, then the GL work. The
     * snapshot image depends on the stack already being set up.
     */
    override suspend fun load(openParam: PaintParam) {
        super.load(openParam)
        try {
            paintResHelper.init(openParam)
        } catch (e: OutOfMemoryError) {
            System.gc()
            ExceptionLogger.report(e)
            return
        }
        glCamera.updateRenderSize(paintResHelper.getWidth(), paintResHelper.getHeight())
        val canvasRecordBean =
            DrawRecordManager.getInstance().loadAndCreateDrawDetailWithDrawId(openParam.drawId)
        colorStack.init(
            canvasRecordBean,
            paintResHelper.areaHelper.imageAreaColors,
            paintResHelper.getFaceColors()
        )
        // While saveRecord's snapshot write for this drawId is flagged, this waits before reading
        // the snapshot, for at most 3000 ms. For example, a 5000 ms delay time becomes 3000 and a
        // 1200 ms one stays 1200.
        if (PaintHelper.isInSavingSnapshot(openParam.drawId)) {
            delay(min(3000L, PaintHelper.getSavingSnapshotDelayTime(openParam.drawId)))
        }
        val width: Int = paintResHelper.getWidth()
        val height: Int = paintResHelper.getHeight()
        val snapshotImg: Bitmap? = colorStack.getSnapshotImage(width, height)
        // Texture setup and record replay make GL calls, so they are switched onto the GL
        // dispatcher.
        withContext(glDispatcher) {
            paintResHelper.initTexture()
            glCamera.updateMatrix()
            if (snapshotImg != null) {
                val texture: Int = OpenGLHelper.createTexture(snapshotImg)
                paintResHelper.setSnapshotTexture(texture)
                // The bitmap is recycled in a child coroutine only after createTexture has used
                // it.
                launch(Dispatchers.IO) {
                    snapshotImg.recycle()
                }
            }
            redrawRecords()
            notifyPaintChanged(false)
            // Set last, so ready is true only once the snapshot and records have been redrawn.
            ready.set(true)
        }
    }

    override fun onSurfaceCreated(gl10: GL10, eglConfig: EGLConfig) {
        super.onSurfaceCreated(gl10, eglConfig)
        log("onSurfaceCreated")
        // The shader setup needs a live GL context, so it runs when the surface is created.
        blusherShader.initialize()
    }

    /**
     * Returns the half-size preview bitmap, or null when glBitmap is null or any step fails. The
     * child coroutines launched below belong to this withContext, which waits for all of them
     * before it returns.
     */
    override suspend fun saveRecord(glBitmap: Bitmap?): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val canvasRecordBean: CanvasRecordBean = colorStack.recordBean
                if (glBitmap == null) {
                    DrawRecordManager.getInstance().onlySaveDrawDetail(canvasRecordBean)
                    return@withContext null
                }
                // 制作成对应的图片
                var maskBitmap: Bitmap? = paintResHelper.getAndRemoveMaskBitmap()
                // If there is no usable mask, a blank ARGB_8888 bitmap at the full canvas size is
                // used instead.
                if (maskBitmap == null || maskBitmap.isRecycled) {
                    maskBitmap = Bitmap.createBitmap(
                        paintResHelper.getWidth(),
                        paintResHelper.getHeight(),
                        Bitmap.Config.ARGB_8888
                    )
                }
                val maskLineBitmap: Bitmap? = paintResHelper.loadLineBitmapInBitmap(maskBitmap)
                val snapshotPath: String = BitmapUtil.getPaintImagePreviewPath(
                    openParam.paintId, "snapshot"
                )
                // Writes the full-size snapshot. The saving flag that load waits on is cleared in
                // finally even when the write fails, and a failed write deletes the partial file.
                launch(Dispatchers.IO) {
                    try {
                        PaintHelper.setSavingSnapshot(canvasRecordBean.drawId)
                        val previewBitmap: Bitmap = BitmapUtil.drawBitmap(
                            glBitmap, paintResHelper.getWidth(), paintResHelper.getHeight()
                        )
                        BitmapUtil.saveToFile(previewBitmap, snapshotPath)
                        previewBitmap.recycle()
                    } catch (e: Exception) {
                        FileUtils.deleteFile(snapshotPath)
                    } finally {
                        PaintHelper.clearSavingSnapshot(canvasRecordBean.drawId)
                    }
                }
                val previewPath: String = BitmapUtil.getPaintImagePreviewPath(
                    openParam.paintId, "preview"
                )
                // Writes a quarter-size preview, for example 2048x2048 becomes 512x512. The change
                // event is posted only after the file is saved, and a failed save deletes the
                // file.
                launch(Dispatchers.IO) {
                    try {
                        val previewBitmap: Bitmap = BitmapUtil.drawBitmapWithLine(
                            glBitmap, maskLineBitmap,
                            paintResHelper.getWidth() / 4, paintResHelper.getHeight() / 4
                        )
                        BitmapUtil.saveToFile(previewBitmap, previewPath)
                        previewBitmap.recycle()
                        KidsRxBus.register(
                            PaintPreviewChangedEvent(
                                openParam.paintId, previewPath,
                                PaintPreviewChangedEvent.Type.Paint
                            )
                        )
                    } catch (e: Exception) {
                        FileUtils.deleteFile(previewPath)
                    }
                }
                // A failure inside async is rethrown by await and caught by the outer catch, so
                // saveRecord returns null.
                val previewResult: Pair<String, Bitmap> = supervisorScope {
                    val previewPathAndBitmap: Deferred<Pair<String, Bitmap>> = async(Dispatchers.IO) {
                        // Half size, for example 2048x2048 becomes 1024x1024. This bitmap is the
                        // one returned, so it is not recycled here.
                        val previewBitmap: Bitmap = BitmapUtil.drawBitmapWithLine(
                            glBitmap, maskLineBitmap,
                            paintResHelper.getWidth() / 2, paintResHelper.getHeight() / 2
                        )
                        val previewPath: String = BitmapUtil.getPaintImagePreviewPath(
                            openParam.paintId, "paint_creation"
                        )
                        BitmapUtil.saveToFile(previewBitmap, previewPath)
                        previewPath to previewBitmap
                    }
                    previewPathAndBitmap.await()
                }
                val paintImage: String = previewResult.first
                launch(Dispatchers.IO) {
                    // Deletes the image path held by the old record, because the saved copy points
                    // paintImage at snapshotPath instead.
                    FileUtils.deleteFile(canvasRecordBean.paintImage)
                }
                val saveRecordBean: CanvasRecordBean =
                    canvasRecordBean.copy(paintRecordList = emptyList(), paintImage = snapshotPath)
                DrawRecordManager.getInstance().handleSaveDrawRecord(
                    openParam.paintId,
                    saveRecordBean,
                    previewPath,
                    paintImage
                )
                previewResult.second
            } catch (e: Exception) {
                log("保存记录失败 = %s", e)
                FirebasePao.logException(e)
                null
            }
        }
    }

    override fun subTag(): String {
        return "渲染"
    }

    override fun handleBlendResult(matrix: FloatArray) {
        val lineTextureId: Int = paintResHelper.getLineTextureId()
        val snapshotTextureId: Int = snapshotBuffer.textureId
        GL.use {
            // Clears to opaque white. Each later layer is then blended over it with ONE and
            // ONE_MINUS_SRC_ALPHA, which is the premultiplied-alpha over operation.
            clearFrameBuffer(1F, 1F, 1F, 1F)
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            commonFrameBufferShader.onDrawFrame(snapshotTextureId, matrix)
            val blusherTextureInfo = paintResHelper.getBlusherTexture(colorStack.drawFaceColors)
            // Blusher layers for the face colors are drawn only when the helper returns some. They
            // go between the colored snapshot and the line art.
            if (blusherTextureInfo.isNotEmpty()) {
                blusherShader.onDrawFrame(blusherTextureInfo, snapshotTextureId, matrix)
            }
            // The line art is drawn last, so it stays on top of the colors and blusher.
            lineShader.onDrawFrame(lineTextureId, matrix)
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }
}
