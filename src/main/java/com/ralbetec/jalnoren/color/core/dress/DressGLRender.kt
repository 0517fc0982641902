/*
 * Renders a dress-up model on a GLSurfaceView. Each component becomes a layer stored in layerTree
 * under its level, and the layer at backgroundLevel is also kept in backgroundLayer so it is drawn
 * first. Layers are loaded off the GL thread with load, then get textures through initTexture and
 * enter layerTree inside withContext(glDispatcher), which is also where the saving and bitmap
 * methods read the tree. loadModel has to run first so that currentModel supplies the canvas size,
 * and loadRecord then replays the completed entries of dressUpStack on top. Component changes are
 * pushed onto dressUpStack for undo and redo, and saveMutex keeps the record, snapshot and
 * snapshot-removal writes from running at the same time.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.StatFs
import android.widget.Toast
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsFileUtils
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.dress.bean.ModelResBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelCompRecordData
import com.ralbetec.jalnoren.color.core.dress.data.ModelRecordData
import com.ralbetec.jalnoren.color.core.dress.layer.ModelBackgroundLayer
import com.ralbetec.jalnoren.color.core.dress.layer.ModelCompLayer
import com.ralbetec.jalnoren.color.core.dress.stack.ModelDressUpStack
import com.ralbetec.jalnoren.color.core.helper.ColorRenderHelper
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.log.IModelLog
import java.io.File
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * Builds on the base model renderer with ModelCompLayer layers; layerTree, ready, glDispatcher,
 * the shader helpers and both matrices used below are inherited from that base.
 */
class DressGLRender(
    private val glSurfaceView: GLSurfaceView,
    renderHelper: ColorRenderHelper,
    glThreadDispatcher: CoroutineDispatcher
) : BaseModelRenderer<ModelCompLayer>(renderHelper, glThreadDispatcher), IModelLog {

    /** 背景图层级 */
    val backgroundLevel = 56

    /** 当前图形模型 */
    lateinit var currentModel: ModelResBean

    /**
     * History for the current model: init in loadModel, push for each applied component, pop and
     * forward for revoke and forward, plus the save, snapshot and record calls further down.
     */
    private val dressUpStack = ModelDressUpStack()
    /**
     * Locked around saveDetail, saveSnapshot and removeSnapshot, so these three calls on
     * dressUpStack never overlap, even when they come from different coroutines.
     */
    private val saveMutex = Mutex()

    /** 操作栈是否存在数据 */
    val stackFlow: Flow<Boolean>
        get() = dressUpStack.stackFlow

    /** 背景组件图层 */
    private var backgroundLayer: ModelBackgroundLayer? = null

    /** 繁忙状态 */
    private val busyState = MutableStateFlow(false)

    override fun appendBracket() = true
    override fun subTag() = "换装"

    fun canvasWidth(): Int {
        // Until loadModel sets currentModel, the canvas falls back to a fixed default size, so
        // layers loaded earlier still get dimensions.
        return if (::currentModel.isInitialized) {
            currentModel.data.width
        } else {
            2048
        }
    }

    /**
     * Same fallback rule as canvasWidth, applied to the height.
     */
    fun canvasHeight(): Int {
        return if (::currentModel.isInitialized) {
            currentModel.data.height
        } else {
            3260
        }
    }

    override fun createLayer(resBean: ComponentResBean): ModelCompLayer {
        // The level alone picks the class, so a background component gets ModelBackgroundLayer,
        // which also receives renderHelper. The later code still checks `is ModelBackgroundLayer`
        // before it assigns backgroundLayer.
        return if (resBean.level == backgroundLevel) {
            ModelBackgroundLayer(resBean, shareShaderHelper, renderHelper)
        } else {
            ModelCompLayer(resBean, shareShaderHelper)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        super.onSurfaceChanged(gl, width, height)
        // The renderHelper hook runs after the base class has handled the new size;
        // loadModelComponents calls the same hook after it rebuilds the tree.
        renderHelper.dressUpSurfaceChanged()
    }

    override fun onDrawFrame(gl: GL10?) {
        // The matrix is reset on every frame, even while ready is false during loadModel and
        // nothing gets drawn.
        renderHelper.initMatrix(identityMatrix)
        if (ready.get()) {
            // The background is drawn first through its own onBackgroundDraw so that it sits under
            // everything else; when no background layer exists, nothing is drawn here.
            backgroundLayer?.onBackgroundDraw()
            // Layers are painted in layerTree's iteration order, so later ones cover earlier ones;
            // the background entry is skipped because it was already drawn above.
            layerTree.forEach { (level, compLayer) ->
                if (level == backgroundLevel) {
                    return@forEach
                }
                compLayer.onDrawFrame(identityMatrix)
            }
        }
    }

    /** 图形模型加载 */
    suspend fun loadModel(model: ModelResBean) {
        // The whole load runs on IO, and clearing ready first keeps onDrawFrame from drawing while
        // the model, render size, stack and layers are being replaced.
        withContext(Dispatchers.IO) {
            ready.set(false)
            // currentModel is assigned before loadModelComponents so that canvasWidth and
            // canvasHeight pass the new model's size to each layer load.
            currentModel = model
            renderHelper.setRenderSize(model.data.width, model.data.height)
            dressUpStack.init(model)
            loadModelComponents(model)
            ready.set(true)
        }
    }

    /** 加载记录 */
    suspend fun loadRecord(recordDir: String) {
        // dressUpStack reads the record directory, with glDispatcher passed along, and
        // peekCompleted returns the entries to rebuild; each entry becomes a layer built from its
        // savePath.
        dressUpStack.loadRecord(recordDir, glDispatcher)
        val peekCompleted = dressUpStack.peekCompleted()

        val recordTreeMap = LayerTreeMap<ModelCompLayer>()
        peekCompleted.forEach {
            val recordResBean =
                ComponentResBean.ofRecord(dir = it.savePath, record = it)
            val compLayer = createLayer(recordResBean)
            // A record layer that fails to load is released and left out, so that level keeps the
            // layer the model already has there while the rest of the record still appears.
            try {
                compLayer.load(canvasWidth(), canvasHeight())
                recordTreeMap[compLayer.level] = compLayer
            } catch (e: Exception) {
                compLayer.release()
            }
        }
        // Textures are created on glDispatcher, and each record layer replaces the layer at its
        // level. For example, a record entry at level 3 replaces the model's level-3 layer, and
        // the replaced layer is released.
        withContext(glDispatcher) {
            recordTreeMap.values.forEach { recordLayer ->
                recordLayer.initTexture()
                val previous = layerTree.put(recordLayer.level, recordLayer)
                previous?.release()
                if (recordLayer.level == backgroundLevel && recordLayer is ModelBackgroundLayer) {
                    backgroundLayer = recordLayer
                }
            }
        }
        log("加载快照记录数据完成")
    }

    /** 加载组件 */
    private suspend fun loadModelComponents(model: ModelResBean) {
        // All components load into a separate tree first, so layerTree stays untouched until the
        // GL swap; an exception from load here is not caught and reaches the caller.
        val newTree = LayerTreeMap<ModelCompLayer>()
        model.data.components.forEach { resBean ->
            val compLayer =
                createLayer(ComponentResBean.ofComponent(model.modelResDir, resBean))
            compLayer.load(canvasWidth(), canvasHeight())
            newTree[resBean.level] = compLayer
        }
        withContext(glDispatcher) {
            // The old layers are released and backgroundLayer is cleared before the new ones go
            // in, so no stale background reference outlives its layer.
            layerTree.values.forEach {
                it.release()
            }
            layerTree.clear()
            backgroundLayer = null
            newTree.values.forEach { compLayer ->
                compLayer.initTexture()
                layerTree[compLayer.level] = compLayer
                if (compLayer.level == backgroundLevel && compLayer is ModelBackgroundLayer) {
                    backgroundLayer = compLayer
                }
            }
            renderHelper.dressUpSurfaceChanged()
        }
    }

    /**
     * Does nothing before a model is loaded. Otherwise it empties the history and rebuilds the
     * model's default components, which drops all applied changes.
     */
    suspend fun clear() {
        if (::currentModel.isInitialized.not()) {
            return
        }
        dressUpStack.clear()
        loadModelComponents(currentModel)
    }

    suspend fun onComponentGroupChanged(resList: List<ComponentResBean>): Boolean {
        if (resList.isEmpty()) {
            return false
        }
        // Keeps only the first bean for each level. For levels [5, 7, 5], the second level-5 bean
        // is dropped, so each level maps to one layer and the count check below stays valid.
        val filterResList = ArrayList<ComponentResBean>()
        val levelSet = HashSet<Int>()
        for (resBean in resList) {
            if (!levelSet.add(resBean.level)) {
                continue
            }
            filterResList.add(resBean)
        }
        // busyState marks the swap; it is cleared only once the new layers are in layerTree.
        busyState.value = true
        val newTree = LayerTreeMap<ModelCompLayer>()
        for (bean in filterResList) {
            val compLayer = createLayer(bean)
            try {
                compLayer.load(canvasWidth(), canvasHeight())
                newTree[bean.level] = compLayer
            } catch (e: Exception) {
                e.printStackTrace()
                compLayer.release()
            }
        }
        // The change is all or nothing. If, say, 2 of 3 layers loaded, those 2 are released and
        // layerTree is left as it was.
        if (newTree.size != filterResList.size) {
            log("加载组件失败，已加载 %s 需要加载 %s", newTree.size, filterResList.size)
            newTree.values.forEach {
                it.release()
            }
            return false
        }
        // Texture creation is a separate GL step, and a failure there also releases the whole
        // batch before anything reaches layerTree.
        try {
            withContext(glDispatcher) {
                newTree.values.forEach {
                    it.initTexture()
                }
            }
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            newTree.values.forEach {
                it.release()
            }
            return false
        }
        // The second GL block performs the actual swap, releasing each layer it replaces and
        // updating backgroundLayer when the background changes.
        withContext(glDispatcher) {
            newTree.forEach { (_, compLayer) ->
                if (compLayer.level == backgroundLevel && compLayer is ModelBackgroundLayer) {
                    backgroundLayer = compLayer
                }
                val previous = layerTree.put(compLayer.level, compLayer)
                previous?.release()
            }
        }
        busyState.value = false
        // Components enter dressUpStack only after the swap, so the history holds changes that
        // were actually applied; requestRender then asks the surface for a new frame.
        newTree.values.forEach { compLayer ->
            dressUpStack.push(ModelCompRecordData.ofResBean(compLayer.resBean))
        }
        glSurfaceView.requestRender()
        return true
    }

    /**
     * revoke and forward only move dressUpStack; they do not touch layerTree here.
     */
    override fun revoke() {
        dressUpStack.pop()
    }

    override fun forward() {
        dressUpStack.forward()
    }

    /** 保存记录 */
    suspend fun saveRecord(glBitmap: Bitmap? = null): ModelRecordData {
        return withContext(Dispatchers.IO) {
            log("保存记录")
            val resTree = LayerTreeMap<ComponentResBean>()
            // layerTree is copied into resTree on glDispatcher, so the saved level-to-resource map
            // matches a single state of the tree.
            withContext(glDispatcher) {
                layerTree.forEach { (level, compLayer) ->
                    resTree[level] = compLayer.resBean
                }
            }
            // The unlock sits in finally, so a failing saveDetail cannot leave saveMutex held and
            // block later saves or snapshots.
            saveMutex.lock()
            val recordData = try {
                dressUpStack.saveDetail(resTree)
            } finally {
                saveMutex.unlock()
            }
            val recordFile =
                File(ThemePathHelper.getModelDressUpRecordPath(recordData.modelDrawId))
            if (glBitmap != null) {
                val imageFile = File(recordFile, "images.png")
                // The preview is drawn at half the canvas size, for example 1024 by 1630 with the
                // fallback canvas.
                val bitmap = BitmapUtil.drawBitmap(
                    glBitmap,
                    canvasWidth() / 2,
                    canvasHeight() / 2
                )
                // glBitmap is recycled here, so the caller must not use it after passing it in.
                glBitmap.recycle()
                BitmapUtil.saveToFile(bitmap, imageFile.absolutePath)
                bitmap.recycle()
                dressUpStack.savePreview(recordData, imageFile.absolutePath)
            }
            recordData
        }
    }

    /** 保存快照 */
    suspend fun saveSnapshot() {
        // NonCancellable lets the snapshot finish even if the caller's scope is cancelled midway.
        withContext(Dispatchers.IO + NonCancellable) {
            // Free space is the block size times the available blocks. If the query throws, 0 is
            // used, which skips the snapshot.
            val surplusRom = try {
                val statFs = StatFs(KidsFileUtils.externalPath())
                statFs.blockSizeLong * statFs.availableBlocksLong
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
                0L
            }
            val compareRom = 200 * 1024 * 1024L // 200M
            // A snapshot needs more than 200 MiB free. With 150 MiB free, t is negative and the
            // method returns early, showing a toast only in debug builds.
            val t = surplusRom - compareRom
            if (t <= 0) {
                if (KidsAppUtil.isDebug) {
                    KidsToastUtil.showToast(Toast.LENGTH_LONG, "测试:空间不足不保存快照")
                }
                return@withContext
            }
            log("保存快照数据")
            // Follows the same copy-on-glDispatcher, then lock pattern as saveRecord.
            val snapshotTree = LayerTreeMap<ComponentResBean>()
            withContext(glDispatcher) {
                layerTree.forEach { (level, compLayer) ->
                    snapshotTree[level] = compLayer.resBean
                }
            }
            saveMutex.lock()
            try {
                dressUpStack.saveSnapshot(snapshotTree)
            } finally {
                saveMutex.unlock()
            }
        }
    }

    suspend fun removeSnapshot() {
        // Shares saveMutex, so removing the snapshot cannot interleave with a save in progress.
        saveMutex.lock()
        try {
            dressUpStack.removeSnapshot()
        } finally {
            saveMutex.unlock()
        }
    }

    /** 生成图片 */
    suspend fun generateBitmap(): Bitmap? {
        return try {
            withContext(glDispatcher) {
                // Every layer, including the background, is drawn with onDrawFrame and
                // reverseYMatrix into the frame buffer before it is read back. Any exception
                // yields null.
                frameBufferShader.withFrameBuffer {
                    layerTree.values.forEach {
                        it.onDrawFrame(reverseYMatrix)
                    }
                }
                frameBufferShader.outputBitmap()
            }
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            null
        }
    }

    /** 获取组件资源列表 */
    suspend fun componentResList(): List<ComponentResBean> {
        return withContext(glDispatcher) {
            // Reads on glDispatcher like the other readers of layerTree, so the list reflects one
            // state of the tree.
            layerTree.values.map { it.resBean }
        }
    }

    fun checkRecord(): String? {
        return dressUpStack.checkRecord()
    }

}
