/*
 * Builds and saves a model colouring canvas on OpenGL. loadModel collects component layers keyed
 * by level from saved records and model components, merges their areas into resHelper, then on
 * glThreadDispatcher composites masks, original images and line art through shared frame buffers
 * and gives the resulting textures to resHelper before setting ready. generateBitmap reads the
 * painted snapshot back and also stores a line-art bitmap in modelBitmap, which saveRecord
 * combines with the painting to write snapshot, preview and creation files. GL calls run on
 * glThreadDispatcher, and bitmap loading and file writes run on Dispatchers.IO.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap

import com.jalnoren.color.plugins.pao.FirebasePao
import com.jalnoren.color.utils.UIUtil
import com.ralbetec.jalnoren.color.core.base.BasePaintGLRender
import com.ralbetec.jalnoren.color.core.base.BasePaintStack
import com.ralbetec.jalnoren.color.core.base.BaseResHelper
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.dress.bean.ModelPaintResBean
import com.ralbetec.jalnoren.color.core.dress.layer.CompResHelper
import com.ralbetec.jalnoren.color.core.dress.shader.EraserLineShader
import com.ralbetec.jalnoren.color.core.dress.shader.MergeLineShader
import com.ralbetec.jalnoren.color.core.dress.stack.ModelPaintStack
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.core.shader.LineShader
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.gl.base.GLCamera
import com.ralbetec.jalnoren.color.gl.base.GLFrameBuffer
import com.ralbetec.jalnoren.color.util.BitmapUtil

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * designDes: 模特涂色渲染器
 */
class ModelPaintGLRender(
    glCamera: GLCamera,
    glThreadDispatcher: CoroutineDispatcher
) : BasePaintGLRender(glCamera, glThreadDispatcher) {

    /**涂色模版*/
    private var model: ModelPaintResBean? = null
    /**
     * Receives the merged component areas and the org, line and cover textures built by the merge
     * functions. The base class also sees it as resourceHelper.
     */
    internal val resHelper = ModelResHelper()
    override val paintStack = ModelPaintStack()
    /**
     * Holds the line-art bitmap read from resHelper's line texture in generateBitmap. It is null
     * until then, and saveRecord passes it to drawBitmapWithLine as the line layer.
     */
    internal var modelBitmap: Bitmap? = null

    /**
     * Returns null when generateBitmap has not yet run.
     */
    fun getModelBitmap() = modelBitmap

    /** 模板宽度,未加载模板时使用默认值 */
    internal val baseWidth: Int
        get() = model?.modelWidth ?: 2048

    /** 模板高度,未加载模板时使用默认值 */
    internal val baseHeight: Int
        get() = model?.modelHeight ?: 3260

    /**
     * Frame-buffer size for the merge passes. It is the viewport size when
     * UIUtil.isMemoryAtLeast(3) is true and twice that otherwise, so a 1080-wide viewport gives
     * 1080 or 2160.
     */
    internal val maxFrameBufferWidth: Int
        get() = if (UIUtil.isMemoryAtLeast(3)) glCamera.viewportWidth else glCamera.viewportWidth * 2

    internal val maxFrameBufferHeight: Int
        get() = if (UIUtil.isMemoryAtLeast(3)) glCamera.viewportHeight else glCamera.viewportHeight * 2

    override fun appendBracket(): Boolean = true

    /**
     * Runs on Dispatchers.IO and switches to glThreadDispatcher only for the GL merges. The steps
     * must run in this order: size the camera, initialise the stack, gather layers, initialise
     * resHelper, merge areas, build textures, then set ready.
     */
    suspend fun loadModel(model: ModelPaintResBean) = withContext(Dispatchers.IO) {
        this@ModelPaintGLRender.model = model
        // This comes after model is assigned because baseWidth and baseHeight read it, falling
        // back to 2048×3260 only when the model gives no size.
        glCamera.updateRenderSize(
            baseWidth,
            baseHeight,
        )
        paintStack.init(model.paintDrawId, model)
        // Records are inserted first. A model component is added below only for a level that no
        // record already holds, so a saved record wins over the template component at the same
        // level.
        val layerMap = LayerTreeMap<CompResHelper>()
        model.modelRecordData.records.forEach { compRecord ->
            val resBean = ComponentResBean.ofRecord(
                dir = compRecord.savePath,
                record = compRecord
            )
            layerMap[resBean.level] = CompResHelper(resBean)
        }
        // Template component resources are resolved under the model's recordDir in a components
        // subfolder.
        val componentRootDir = "${model.recordDir}${File.separator}components"
        model.modelRecordData.modelComponents.forEach { modelComp ->
            if (!layerMap.containsKey(modelComp.level)) {
                val resBean = ComponentResBean.ofComponent(
                    modelResDir = componentRootDir,
                    component = modelComp
                )
                layerMap[resBean.level] = CompResHelper(resBean)
            }
        }

        //资源初始化
        resHelper.init(model)
        //合并模板区域
        layerMap.values.forEach { compResHelper ->
            resHelper.mergeCompArea(compResHelper.getAreaData())
        }
        //初始化GL等资源
        withContext(glThreadDispatcher) {
            // mergeFrameBuffer is sized by maxFrameBufferWidth/Height, glShareBitmap takes
            // viewport-sized read-backs, and shareBitmap has the resource size that each result is
            // resized into. All three are reused by every pass and released right after.
            val mergeFrameBuffer = GLFrameBuffer().resize(maxFrameBufferWidth, maxFrameBufferHeight)
            val glShareBitmap = Bitmap.createBitmap(
                glCamera.viewportWidth,
                glCamera.viewportHeight,
                Bitmap.Config.ARGB_8888
            )
            val shareBitmap = Bitmap.createBitmap(
                resHelper.getWidth(),
                resHelper.getHeight(),
                Bitmap.Config.ARGB_8888
            )
            // The passes run in sequence on the GL thread. mergeLine also reads
            // snapshotFrameBuffer to remove erased lines, and the final line texture depends on
            // it.
            mergeMaskTask(mergeFrameBuffer, layerMap, this@ModelPaintGLRender, resultFrameBuffer, glShareBitmap)
            mergeOrg(layerMap, lineShader, mergeFrameBuffer, resultFrameBuffer, glShareBitmap, shareBitmap)
            mergeLine(layerMap, lineShader, mergeFrameBuffer, resultFrameBuffer, glShareBitmap, shareBitmap)
            mergeFrameBuffer.dispose()
            glShareBitmap.recycle()
            shareBitmap.recycle()
        }

        SpKeyColor.setModelDressUpLastDrawId(model.modelDrawId)
        // ready becomes true only after every merge pass has finished and the temporary buffers
        // and bitmaps were released.
        ready.set(true)
    }

    /**
     * Returns the creation bitmap. It returns null when glBitmap is null, in which case only the
     * draw detail is saved, or when any step throws.
     */
    override suspend fun saveRecord(glBitmap: Bitmap?): Bitmap? =
        withContext(Dispatchers.Default) {
            try { coroutineScope {
                val recordBean = paintStack.getRecordBean()

                if (glBitmap == null) {
                    DrawRecordManager.getInstance().onlySaveDrawDetail(recordBean)
                    return@coroutineScope null
                }

                // The preview is half the resource size, so a 2048×3260 resource gives a 1024×1630
                // preview.
                val previewWidth = resHelper.getWidth() / 2
                val previewHeight = resHelper.getHeight() / 2

                val snapshotPath = BitmapUtil.getPaintImagePreviewPath(
                    openParam.paintId,
                    "snapshot"
                )
                // coroutineScope waits for its launched children, so the result is only returned
                // after the snapshot, preview and draw detail saves have finished; a failed save
                // throws into the catch below.
                val saveSnapshotJob = launch(Dispatchers.IO) {
                    // The snapshot is redrawn at full resource size before it is written.
                    BitmapUtil.saveToFile(BitmapUtil.drawBitmap(glBitmap, resHelper.getWidth(), resHelper.getHeight()), snapshotPath)
                }

                val previewPath =
                    BitmapUtil.getPaintImagePreviewPath(openParam.paintId, "preview")
                val savePreviewJob = launch(Dispatchers.IO) {
                    BitmapUtil.saveToFile(BitmapUtil.drawBitmapWithLine(
                        glBitmap,
                        modelBitmap,
                        previewWidth,
                        previewHeight
                    ), previewPath)
                }

                // Builds an ARGB_8888 creation image at preview size. A creation path is chosen
                // only when this image exists and has at least one pixel whose alpha is not 0xFF;
                // otherwise the path is null.
                val createTaskJob = async(Dispatchers.IO) {
                    val bitmap: Bitmap? = BitmapUtil.drawBitmapWithLine(
                        glBitmap,
                        modelBitmap,
                        previewWidth,
                        previewHeight, false, Bitmap.Config.ARGB_8888
                    )
                    val opaqueCheck = bitmap != null && !isBitmapOpaque(bitmap)
                    val saveOpaquePath = if (opaqueCheck) {
                        BitmapUtil.getPaintImagePreviewPath(openParam.paintId, "opaque")
                    } else {
                        null
                    }
                    saveOpaquePath to bitmap
                }

                //非透明判断
                val pair = createTaskJob.await()
                val opaquePath = pair.first
                val creationBitmap = pair.second

                val drawDetailJob = launch(Dispatchers.IO) {
                    DrawRecordManager.getInstance().onlySaveDrawDetail(recordBean)
                }

                // The stored record has an empty stroke list and points paintImage at the snapshot
                // file. A null creation path is passed on as an empty string.
                val downloadRecord = recordBean.copy(
                    recordList = emptyList(),
                    paintImage = snapshotPath
                )
                //保存
                DrawRecordManager.getInstance().saveModelPaintRecord(
                    paintRecordData = downloadRecord,
                    previewPath = previewPath,
                    paintCreationPath = opaquePath ?: ""
                )
                return@coroutineScope creationBitmap
            } } catch (e: Exception) {
                // Every exception raised inside the scope is logged here and turned into a null
                // result, including one from a launched save.
                FirebasePao.logException(e)
                return@withContext null
            }
        }


    override val nextStepTipFlow: StateFlow<Boolean> get() = paintStack.nextStepTipFlow

    override fun onClearPaintRender() {
        super.onClearPaintRender()

        // Clears the snapshot to transparent so that handleDrawSnapshot and mergeLine do not see
        // strokes from before the clear.
        snapshotFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
        }
    }

    override fun handleDrawSnapshot() {

        // Copies the result buffer into the snapshot buffer, flipped by reverseYMatrix.
        // mergeLine's erase pass and generateBitmap read this snapshot later.
        snapshotFrameBuffer.use {
            commonFrameBufferShader.draw(resultFrameBuffer.getTextureId(), reverseYMatrix)
        }

    }

    /**
     * Redraws the snapshot into resultFrameBuffer with the identity matrix and reads it back as
     * the returned bitmap. As a side effect, it also refreshes the modelBitmap field from
     * resHelper's line texture.
     */
    override suspend fun generateBitmap(): Bitmap? = withContext(glThreadDispatcher) {

        val lineTextureId = resHelper.getLineTextureId()

        val textureId = snapshotFrameBuffer.getTextureId()
        //合并生成图片
        resultFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
            commonFrameBufferShader.draw(textureId, identifyMatrix)
        }
        // This local val shadows the field. The function returns this composed painting, while the
        // field further down receives the line-art bitmap.
        val modelBitmap = resultFrameBuffer.outputBitmap()
        val lineBitmp = Bitmap.createBitmap(
            resHelper.getWidth(),
            resHelper.getHeight(),
            Bitmap.Config.ARGB_8888
        )
        // The line texture is read into a new bitmap at resource size. saveRecord uses this field,
        // so generateBitmap must run before it for previews to include lines.
        this@ModelPaintGLRender.modelBitmap =
            OpenGLHelper.outputBitmap(lineTextureId, lineBitmp)


        return@withContext modelBitmap
    }

    override fun subTag(): String = "模特渲染"

    /**
     * Reads one row at a time into a single width-sized buffer and stops at the first pixel that
     * is not fully opaque. A bitmap with zero height returns true.
     */
    private fun isBitmapOpaque(bitmap: Bitmap): Boolean {
        val width = bitmap.width
        val pixels = IntArray(width)
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1)
            // The alpha byte is the top 8 bits. For example, 0x80FFFFFF ushr 24 gives 0x80, which
            // differs from 0xFF, so the result is false.
            if (pixels.any { (it ushr 24) != 0xFF }) return false
        }
        return true
    }

    /**
     * 2.合并所有图层Mask
     */
    suspend fun mergeMask(
        layerMap: LayerTreeMap<CompResHelper>,
        mergeFrameBuffer: GLFrameBuffer,
        resultFrameBuffer: GLFrameBuffer,
        glShareBitmap: Bitmap
    ) = withContext(glThreadDispatcher) {
        //清空合并缓冲区
        mergeFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
        }
        // Layers with a null mask are skipped. Each mask is uploaded, drawn with the layer's
        // vertex array for baseWidth×baseHeight, and its texture is deleted right away, so only
        // one layer texture is alive at a time.
        layerMap.forEach { (_, compResHelper) ->
            val maskBitmap = withContext(Dispatchers.IO) {
                compResHelper.maskBitmap
            } ?: return@forEach
            val maskTextureId = OpenGLHelper.createTexture(maskBitmap)
            lineShader.setVertex(compResHelper.getVertexArray(baseWidth, baseHeight))
            mergeFrameBuffer.use {
                lineShader.draw(maskTextureId, identifyMatrix)
            }
            OpenGLHelper.deleteTexture(maskTextureId)
        }
        // The merged buffer is flipped into resultFrameBuffer with reverseYMatrix and read back
        // into the viewport-sized glShareBitmap.
        resultFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
            commonFrameBufferShader.draw(mergeFrameBuffer.getTextureId(), reverseYMatrix)
        }
        resultFrameBuffer.outputToBitmap(glShareBitmap)
    }

    override val resourceHelper: BaseResHelper
        get() = resHelper

    /**
     * 3.合并所有图层原图
     */
    suspend fun mergeOrg(
        layerMap: LayerTreeMap<CompResHelper>,
        textureShader: LineShader,
        mergeFrameBuffer: GLFrameBuffer,
        resultFrameBuffer: GLFrameBuffer,
        glShareBitmap: Bitmap,
        shareBitmap: Bitmap
    ) = withContext(glThreadDispatcher) {
        //清空合并缓冲区
        mergeFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
        }
        // Same per-layer pattern as mergeMask, but for original images. Layers without an org
        // bitmap add nothing.
        layerMap.forEach { (_, compResHelper) ->
            val orgBitmap = withContext(Dispatchers.IO) {
                compResHelper.orgBitmap
            } ?: return@forEach
            val orgTextureId = OpenGLHelper.createTexture(orgBitmap)
            textureShader.setVertex(compResHelper.getVertexArray(baseWidth, baseHeight))
            mergeFrameBuffer.use {
                textureShader.draw(orgTextureId, identifyMatrix)
            }
            OpenGLHelper.deleteTexture(orgTextureId)
            // Recycling is a child of this withContext, so mergeOrg returns only after every
            // recycle has run. It always starts after the texture was deleted.
            launch(Dispatchers.IO) {
                // 回收资源
                orgBitmap.recycle()
            }
        }
        resultFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
            commonFrameBufferShader.draw(mergeFrameBuffer.getTextureId(), reverseYMatrix)
        }
        resultFrameBuffer.outputToBitmap(glShareBitmap)
        // glShareBitmap has the viewport size. It is resized into shareBitmap's resource size
        // before it becomes resHelper's org texture.
        val orgBitmap = BitmapUtil.resizeToBitmap(glShareBitmap, shareBitmap)
        resHelper.setOrgTexture(OpenGLHelper.createTexture(orgBitmap))
    }

    /**
     * 4.合并所有图层线稿
     */
    suspend fun mergeLine(
        layerMap: LayerTreeMap<CompResHelper>,
        textureShader: LineShader,
        mergeFrameBuffer: GLFrameBuffer,
        resultFrameBuffer: GLFrameBuffer,
        glShareBitmap: Bitmap,
        shareBitmap: Bitmap
    ) = withContext(glThreadDispatcher) {
        // Both helper shaders are created for this call only and are disposed at the end.
        val drawLineMaskShader = MergeLineShader()
        drawLineMaskShader.initialize()
        val eraseLineShader = EraserLineShader()
        eraseLineShader.initialize()

        //对组件内的临时Buffer进行扩容
        val tempLineFrameBuffer = GLFrameBuffer().resize(
            maxFrameBufferWidth,
            maxFrameBufferHeight
        )

        //清空临时线稿缓冲区
        tempLineFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
        }

        //清空线稿缓冲区
        mergeFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
        }
        // A layer is drawn only when both its mask and its line bitmap exist. If either is null,
        // the layer is skipped.
        layerMap.forEach { (_, compResHelper) ->
            val maskBitmap = withContext(Dispatchers.IO) {
                compResHelper.maskBitmap
            } ?: return@forEach
            val lineBitmap = withContext(Dispatchers.IO) {
                compResHelper.lineBitmap
            } ?: return@forEach
            //Buffer矩阵Shader要一样
            val vertexArray = compResHelper.getVertexArray(
                baseWidth, baseHeight
            )
            val maskTextureId = OpenGLHelper.createTexture(maskBitmap)
            val lineTextureId = OpenGLHelper.createTexture(lineBitmap)

            // loadModel passes lineShader itself as textureShader, so this vertex array also
            // places the tempLineFrameBuffer draw below.
            drawLineMaskShader.setVertex(vertexArray)
            textureShader.setVertex(vertexArray)

            //src线绘制到目标Buffer中要乘Mask颜色到线稿区
            tempLineFrameBuffer.use {
                // The temp buffer is cleared for every layer so that one layer's masked lines do
                // not carry into the next.
                clearFrameBuffer(0f, 0f, 0f, 0f)
                drawLineMaskShader.draw(maskTextureId, lineTextureId, identifyMatrix)
            }

            //临时线稿
            mergeFrameBuffer.use {
                // Each layer's masked lines are added on top of the earlier ones in
                // mergeFrameBuffer.
                lineShader.draw(tempLineFrameBuffer.getTextureId(), identifyMatrix)
            }

            OpenGLHelper.deleteTexture(maskTextureId)
            OpenGLHelper.deleteTexture(lineTextureId)

            launch(Dispatchers.IO) {
                // 回收资源
                maskBitmap.recycle()
                lineBitmap.recycle()
            }
        }
        tempLineFrameBuffer.dispose()

        //合并完的线稿,剔除擦掉的线
        resultFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
            // The erase shader combines the merged lines with the snapshot texture, so the erased
            // strokes recorded in the snapshot are removed from the final line art.
            eraseLineShader.draw(
                mergeFrameBuffer.getTextureId(),
                snapshotFrameBuffer.getTextureId(),
                reverseYMatrix
            )
        }


        resultFrameBuffer.outputToBitmap(glShareBitmap)

        //创建成最终线稿纹理
        val lineBitmap = BitmapUtil.resizeToBitmap(glShareBitmap, shareBitmap)
        // The resized line bitmap becomes resHelper's line texture, and generateBitmap reads it
        // back later.
        val lineTexture = OpenGLHelper.createTexture(lineBitmap)
        resHelper.setLineTexture(lineTexture)
        drawLineMaskShader.dispose()
        eraseLineShader.dispose()

    }

    /**
     * 2.合并所有图层
     */
    suspend fun mergeCover(
        layerMap: LayerTreeMap<CompResHelper>,
        textureShader: LineShader,
        mergeFrameBuffer: GLFrameBuffer,
        resultFrameBuffer: GLFrameBuffer,
        glShareBitmap: Bitmap,
        shareBitmap: Bitmap
    ) = withContext(glThreadDispatcher) {
        //清空合并缓冲区
        mergeFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
        }
        // Same pattern as mergeOrg, using each layer's cover bitmap. Layers without a cover are
        // skipped.
        layerMap.forEach { (_, compResHelper) ->
            val coverBitmap = withContext(Dispatchers.IO) {
                compResHelper.coverBitmap
            } ?: return@forEach
            val coverTextureId = OpenGLHelper.createTexture(coverBitmap)
            textureShader.setVertex(compResHelper.getVertexArray(baseWidth, baseHeight))
            mergeFrameBuffer.use {
                textureShader.draw(coverTextureId, identifyMatrix)
            }
            OpenGLHelper.deleteTexture(coverTextureId)
            launch(Dispatchers.IO) {
                // 回收资源
                coverBitmap.recycle()
            }
        }
        resultFrameBuffer.use {
            clearFrameBuffer(0f, 0f, 0f, 0f)
            commonFrameBufferShader.draw(mergeFrameBuffer.getTextureId(), reverseYMatrix)
        }
        resultFrameBuffer.outputToBitmap(glShareBitmap)
        val coverBitmap = BitmapUtil.resizeToBitmap(glShareBitmap, shareBitmap)
        // The resized cover result becomes resHelper's cover texture.
        resHelper.setCoverTexture(OpenGLHelper.createTexture(coverBitmap))
    }

}
