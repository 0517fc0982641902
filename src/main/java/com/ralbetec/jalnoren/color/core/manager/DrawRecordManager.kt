/*
 * Keeps each theme's drawing records in an in-memory map keyed by theme id. initThemeDrawRecords
 * fills the map once from shared preferences, and each change writes the whole map back. Ordinary
 * coloring records are edited here: saving progress, attaching a sticker preview, saving or
 * clearing a finished creation, and deleting. Model paint, model dress-up and sticker paint
 * records are passed to three handle objects. Readers rebuild grid items (DrawCreationItem) from
 * the stored paths and the size values kept in a record's extra map. Saves and deletes post a
 * ThemeSaveEvent on KidsRxBus.
 */
package com.ralbetec.jalnoren.color.core.manager

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.ThemeSaveEvent
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.getAsync
import com.jalnoren.color.utils.sp.removeValue
import com.jalnoren.color.utils.sp.setAsync
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.core.bean.CanvasRecordBean
import com.ralbetec.jalnoren.color.core.bean.ThemeRecordBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelDressUpRecord
import com.ralbetec.jalnoren.color.core.dress.data.ModelPaintRecordData
import com.ralbetec.jalnoren.color.core.dress.data.ModelRecordData
import com.ralbetec.jalnoren.color.core.dress.stack.ModelDressUpRecordDataHandle
import com.ralbetec.jalnoren.color.core.dress.stack.ModelPaintRecordDataHandle
import com.ralbetec.jalnoren.color.core.manager.handle.PaintStickerRecordDataHandle
import com.ralbetec.jalnoren.color.data.item.DrawCreationItem
import com.ralbetec.jalnoren.color.data.sp.EMPTY_CANVAS_RECORD_BEAN
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.getPx
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.FileUtil

class DrawRecordManager {

    companion object {
        // Kotlin and Java callers both call getInstance().
        @JvmStatic
        fun getInstance(): DrawRecordManager = instance


        /**
         * Without the JvmName, the property's Java getter would also be named getInstance() and
         * clash with the function above. The lazy delegate builds the instance once, on first
         * access, with the default synchronized mode.
         */
        @get:JvmName("instanceValue")
        @JvmStatic
        val instance: DrawRecordManager by lazy { DrawRecordManager() }
    }

    /**
     * The cache behind getThemeRecordMap, keyed by theme id. It stays empty until
     * initThemeDrawRecords runs or a save puts an entry in. The ThemeRecordBean values are shared,
     * so editing their preview lists changes the cache directly.
     */
    private val imageRecordCacheMap: ConcurrentHashMap<String, ThemeRecordBean> by lazy {
        ConcurrentHashMap()
    }

    /**
     * The mutex makes the read, check and write one step, so two calls at the same time cannot
     * both read the old list and lose one id. An id already in the list leaves it unchanged.
     * findRecentUnCompleteRecord skips the themes listed here.
     */
    suspend fun appendPushThemeId(themeId: String) {
        mutex.withLock {
            val pushNotifyThemeIds = SpKeyColor.PushNotifyThemeIds.getAsync<List<String>>()
            if (!pushNotifyThemeIds.contains(themeId)) {
                SpKeyColor.PushNotifyThemeIds.setAsync(pushNotifyThemeIds + themeId)
            }
        }
    }

    /**
     * 创作
     */
    // 批量清除
    fun batchCleanCreation(themeIdAndDrawId: List<Pair<String, String>>): List<String> {
        // Collects the creation paths that were removed, in input order. For example, for pairs
        // (t1,d1) and (t2,d9) where only d1 had "a.png", it returns ["a.png"].
        val result = arrayListOf<String>()
        themeIdAndDrawId.forEach {
            val themeId = it.first
            val drawId = it.second
            val themeRecordBean = loadImageDrawInfo(themeId)
            val size = themeRecordBean.canvasPreviewList.size
            for (i in 0 until size) {
                val record = themeRecordBean.canvasPreviewList[i]
                if (record.drawId == drawId) {
                    // The record is replaced by a copy instead of being changed. Writing the copy
                    // into the same list updates the cached bean, because loadImageDrawInfo
                    // returned the map's own instance when the record exists.
                    val newRecord = record.copy(creationPath = null)
                    themeRecordBean.canvasPreviewList[i] = newRecord
                    record.creationPath?.let { path ->
                        result.add(path)
                    }
                    // Only the first record with a matching drawId in a theme is cleared.
                    break
                }
            }
        }
        // The map is saved once for the whole batch, and only when at least one creation path was
        // removed. A matched record whose path was already null causes no write.
        if (result.isNotEmpty()) {
            // The concurrent map is copied into a plain HashMap, and that copy is turned into
            // JSON.
            val mapJson = KidsGsonUtil.toJson(HashMap(getThemeRecordMap()))
            KidsSpUtil.putValue(SpKeyColor.ThemeRecordMap, mapJson)
        }
        return result
    }

    // 清除创作
    fun cleanCreation(
        themeId: String,
        drawId: String,
        isModelPaint: Boolean = false,
    ): String? {
        // Model paint creations live in their own structure, so the handle clears and returns
        // them.
        if (isModelPaint) {
            return modelPaintRecordHandle.cleanCreation(themeId, drawId)
        }
        // Returns the old creationPath of the first matching record, which can itself be null. It
        // also returns null when the theme or drawId is unknown, and then nothing is saved.
        val themeRecordBean = loadImageDrawInfo(themeId)
        val size = themeRecordBean.canvasPreviewList.size
        for (i in 0 until size) {
            val record = themeRecordBean.canvasPreviewList[i]
            if (record.drawId == drawId) {
                val newRecord = record.copy(creationPath = null)
                themeRecordBean.canvasPreviewList[i] = newRecord
                val mapJson = KidsGsonUtil.toJson(HashMap(getThemeRecordMap()))
                KidsSpUtil.putValue(SpKeyColor.ThemeRecordMap, mapJson)
                return record.creationPath
            }
        }
        return null
    }

    /**
     * 删除一条绘画记录
     */
    fun deleteDrawRecord(
        themeId: String,
        selectRecordBean: CanvasPreviewRecordBean,
        isLastRecord: Boolean,
    ) {
        // Steps run in this order: remove the stored detail for the drawId, remove the record from
        // the cached theme, save the map, post the event, then delete files. If the theme is not
        // cached, the save and the event still happen.
        SpKeyColor.CanvasDrawDetail.removeValue(selectRecordBean.drawId)
        getThemeRecordMap()[themeId]?.deleteRecord(selectRecordBean.drawId)
        KidsSpUtil.putValue(SpKeyColor.ThemeRecordMap, HashMap(getThemeRecordMap()))
        KidsRxBus.register(ThemeSaveEvent(themeId, isLastRecord))
        // Files are deleted on a pool thread after the event is posted. listOfNotNull skips paths
        // that are null.
        KidsThreadUtil.executeInPool(
            {
                // 清理该记录对应的本地图片
                listOfNotNull(
                    selectRecordBean.previewPath,
                    selectRecordBean.stickerPreviewPath,
                    selectRecordBean.creationPath,
                ).forEach { File(it).delete() }
            },
            "DeleteDrawRecord"
        )
    }

    /**
     * 获取主题的绘画记录信息
     */
    fun loadImageDrawInfo(themeId: String): ThemeRecordBean {
        // The fallback bean is not put into the map. A caller that adds records to it must store
        // it itself, as handleSaveDrawRecord does.
        return getThemeRecordMap()[themeId] ?: ThemeRecordBean(
            themId = themeId,
            canvasPreviewList = arrayListOf()
        )
    }

    /**
     * 获取完整创作数据
     */
    fun getCreationItemList(): List<DrawCreationItem> {
        // The result follows the map's iteration order and is not sorted.
        val result = arrayListOf<DrawCreationItem>()
        val mainColumnCount = MainThemeListHelper.getMainColumnCount()
        // Integer width of one grid cell. For example, if the screen is 1080, getPx(20) gives 60,
        // getPx(28) gives 84 and there are 3 columns: (1080-60)/3-84 = 256.
        val itemWidth =
            (KidsUIUtil.getScreenWidth() - getPx(20)) / mainColumnCount - getPx(28)
        // The flag is read once and used for every record in the loop.
        val oldCreationCache = SpKeyColor.OldCreationCache.getAsync<Boolean>()
        getThemeRecordMap().forEach { (themeId, themeRecord) ->
            themeRecord.canvasPreviewList.forEach record@{ preview ->
                val creationPath = preview.creationPath
                // 有创作路径，说明是完整创作
                if (!creationPath.isNullOrEmpty()) {
                    // The width and height were stored as strings by saveCreation. A missing or
                    // unparsable value falls back to itemWidth, so a record with neither is shown
                    // square.
                    val extra = preview.extra ?: emptyMap()
                    val width = extra["creation_width"]?.toIntOrNull() ?: itemWidth
                    val height = extra["creation_height"]?.toIntOrNull() ?: itemWidth
                    val category = extra["creation_category"]?.toIntOrNull() ?: 0
                    // The item height keeps the creation's aspect ratio. For example, 600x800
                    // gives a ratio of 0.75, and an itemWidth of 256 gives (256/0.75).toInt() =
                    // 341.
                    val ratio = width.toFloat() / height.toFloat()
                    val item = DrawCreationItem(
                        categoryId = category,
                        themeId = themeId,
                        drawId = preview.drawId,
                        creationPath = preview.creationPath,
                        itemWidth = itemWidth,
                        itemHeight = (itemWidth / ratio).toInt(),
                        updateTime = preview.lastUpdateTime
                    )
                    result.add(item)
                    // return@record skips to the next preview, like continue.
                    return@record
                }
                // 未开启旧贴纸作品收集时跳过
                if (oldCreationCache.not()) {
                    return@record
                }
                // 旧贴纸作品也作为创作展示
                // 用户已点击发布的贴纸作品不会出现在创作列表中
                val isPublish = SpKeyColor.ThemePublishDrawId.getAsync<Boolean>(preview.drawId)
                if (isPublish) {
                    return@record
                }
                // A record needs a sticker preview path and an existing file. A missing file is
                // skipped quietly.
                val previewPath = preview.stickerPreviewPath ?: return@record
                val cutoutPath = preview.photoFramePath
                if (FileUtil.existsFile(previewPath).not()) {
                    return@record
                }
                // The category is the theme's first listed category, or 0 if it has none.
                val category = ThemeDataHelper.getThemeInCategories(themeId).firstOrNull() ?: 0
                // The ratio comes from the file's stored pixel size, not from the extra map.
                val wh = BitmapUtil.getBitmapFileWH(previewPath)
                val ratio = wh.first.toFloat() / wh.second.toFloat()
                val item = DrawCreationItem(
                    category,
                    themeId,
                    preview.drawId,
                    previewPath,
                    itemWidth,
                    (itemWidth / ratio).toInt(),
                    preview.lastUpdateTime,
                    false,
                    photoFramePath = cutoutPath
                )
                result.add(item)
            }
        }
        return result
    }

    /**
     * Uses the same sizing as getCreationItemList, but only for records with a non-empty
     * creationPath. Older sticker previews are never returned here.
     */
    fun getCreationItem(themeId: String, drawId: String): DrawCreationItem? {
        val themeRecordBean = loadImageDrawInfo(themeId)
        // Returns null when the theme has no record for this drawId.
        val preview = themeRecordBean.findPreviewRecord(drawId) ?: return null
        val creationPath = preview.creationPath
        if (creationPath.isNullOrEmpty()) {
            return null
        }
        val mainColumnCount = MainThemeListHelper.getMainColumnCount()
        val itemWidth =
            (KidsUIUtil.getScreenWidth() - getPx(20)) / mainColumnCount - getPx(28)
        val extra = preview.extra ?: emptyMap()
        val width = extra["creation_width"]?.toIntOrNull() ?: itemWidth
        val height = extra["creation_height"]?.toIntOrNull() ?: itemWidth
        val category = extra["creation_category"]?.toIntOrNull() ?: 0
        val ratio = width.toFloat() / height.toFloat()
        return DrawCreationItem(
            categoryId = category,
            themeId = themeId,
            drawId = preview.drawId,
            creationPath = preview.creationPath,
            itemWidth = itemWidth,
            itemHeight = (itemWidth / ratio).toInt(),
            updateTime = preview.lastUpdateTime
        )
    }

    fun getCanvasDrawRecord(themeId: String, drawId: String): CanvasPreviewRecordBean? {
        val imageDrawInfo = loadImageDrawInfo(themeId)
        return imageDrawInfo.findPreviewRecord(drawId)
    }

    // 获取一个主题下的所有绘画记录：：上次编辑时间，图片位置，图片绘画进度
    fun getDrawRecord(themeId: String): ThemeRecordBean? {
        // Unlike loadImageDrawInfo, this returns null for a theme that was never saved.
        return getThemeRecordMap()[themeId]
    }

    /**
     * Returns the live cache and not a copy, so callers that write to it change the shared state.
     */
    fun getThemeRecordMap(): MutableMap<String, ThemeRecordBean> {
        return imageRecordCacheMap
    }

    /**
     * 获取贴纸作品的最后一条预览记录
     */
    fun getLastStickerPreviewRecord(
        paintId: String,
    ): CanvasPreviewRecordBean? {
        return paintStickerRecordHandle.getLastStickerPreviewRecord(paintId)
    }

    fun handleSaveDrawRecord(
        themeId: String,
        drawBean: CanvasRecordBean,
        previewPath: String,
        creationPath: String,
    ) {
        // New drawIds are inserted at index 0, so the newest record comes first. An existing
        // drawId keeps its place and its other fields.
        val themeRecordBean = loadImageDrawInfo(themeId)
        if (themeRecordBean.canvasPreviewList.isEmpty()) {
            val canvasPreviewRecordBean = CanvasPreviewRecordBean(
                drawId = drawBean.drawId,
                previewPath = previewPath,
                lastUpdateTime = System.currentTimeMillis(),
                progress = drawBean.progress,
                paintCreationPath = creationPath
            )
            themeRecordBean.canvasPreviewList.add(canvasPreviewRecordBean)
        } else {
            val size = themeRecordBean.canvasPreviewList.size
            var finishRecord = CanvasPreviewRecordBean(
                drawId = drawBean.drawId,
                previewPath = previewPath,
                lastUpdateTime = System.currentTimeMillis(),
                progress = drawBean.progress
            )
            // index stays -1 when no record has this drawId. finishRecord then remains the new
            // bean built above.
            var index = -1
            for (i in 0 until size) {
                val record = themeRecordBean.canvasPreviewList[i]
                if (TextUtils.equals(record.drawId, drawBean.drawId)) {
                    index = i
                    finishRecord = record
                    break
                }
            }
            if (index != -1) {
                // 删除历史图片
                if (!TextUtils.isEmpty(finishRecord.previewPath)) {
                    val oldFile = File(finishRecord.previewPath ?: "")
                    if (oldFile.exists()) {
                        oldFile.delete()
                    }
                }
            }
            // stickerPreviewPath is set to null, so after a new save the record no longer points
            // to the sticker preview saved before it.
            val newRecord = finishRecord.copy(
                previewPath = previewPath,
                lastUpdateTime = System.currentTimeMillis(),
                stickerPreviewPath = null,
                progress = drawBean.progress,
                paintCreationPath = creationPath
            )
            if (index == -1) {
                themeRecordBean.canvasPreviewList.add(0, newRecord)
            } else {
                themeRecordBean.canvasPreviewList[index] = newRecord
            }
        }
        // Storing the bean is needed when loadImageDrawInfo returned a fresh fallback that is not
        // in the map yet.
        getThemeRecordMap()[themeId] = themeRecordBean
        // The full drawing detail is stored under its own drawId key, separate from the theme map
        // that holds only preview data.
        KidsSpUtil.putValueBySuffix(SpKeyColor.CanvasDrawDetail, drawBean.drawId, drawBean)
        KidsSpUtil.putValue(SpKeyColor.ThemeRecordMap, HashMap(getThemeRecordMap()))

        KidsRxBus.register(ThemeSaveEvent(themeId, true))
    }

    /**
     * Nothing happens when the drawId is not found. In that case there is no event and no write.
     */
    suspend fun handleSaveSticker(
        themeId: String,
        drawId: String,
        previewPath: String,
        photoFramePath: String?,
        isModelPaint: Boolean = false,
    ) {
        if (isModelPaint) {
            modelPaintRecordHandle.handleSaveSticker(themeId, drawId, previewPath, photoFramePath)
        } else {
            val themeRecordBean = loadImageDrawInfo(themeId)
            val size = themeRecordBean.canvasPreviewList.size
            for (i in 0 until size) {
                // getOrNull guards against the list getting shorter while the loop runs over the
                // size read earlier.
                val record = themeRecordBean.canvasPreviewList.getOrNull(i) ?: continue
                if (record.drawId == drawId) {
                    val newRecord = record.copy(
                        stickerPreviewPath = previewPath,
                        photoFramePath = photoFramePath,
                    )
                    themeRecordBean.canvasPreviewList[i] = newRecord
                    // 通知更新UI
                    KidsRxBus.register(ThemeSaveEvent(themeId, true))
                    val mapJson = KidsGsonUtil.toJson(HashMap(getThemeRecordMap()))
                    SpKeyColor.ThemeRecordMap.setAsync(mapJson)
                    return
                }
            }
        }
    }

    /**
     * w, h and category are kept as strings in the extra map. getCreationItemList and
     * getCreationItem parse them back with toIntOrNull.
     */
    fun saveCreation(
        themeId: String,
        drawId: String,
        creationPath: String,
        paintCreationPath: String,
        w: Int,
        h: Int,
        category: Int,
        isModelPaint: Boolean = false,
    ) {
        if (isModelPaint) {
            modelPaintRecordHandle.saveCreation(
                themeId, drawId, creationPath, paintCreationPath, w, h, category
            )
            return
        }
        val themeRecordBean = loadImageDrawInfo(themeId)
        val size = themeRecordBean.canvasPreviewList.size
        // The loop does not stop at the first match. Every record with this drawId is updated, and
        // the map is written once per match.
        for (i in 0 until size) {
            val record = themeRecordBean.canvasPreviewList.getOrNull(i) ?: continue
            if (record.drawId != drawId) continue
            val extra = record.extra?.toMutableMap() ?: mutableMapOf()
            extra["creation_width"] = w.toString()
            extra["creation_height"] = h.toString()
            extra["creation_category"] = category.toString()
            val newRecord = record.copy(
                creationPath = creationPath,
                paintCreationPath = paintCreationPath,
                extra = extra,
            )
            themeRecordBean.canvasPreviewList[i] = newRecord
            val mapJson = KidsGsonUtil.toJson(HashMap(getThemeRecordMap()))
            KidsSpUtil.putValue(SpKeyColor.ThemeRecordMap, mapJson)
        }
    }

    // 从本地缓存加载主题绘画记录，只执行一次
    fun initThemeDrawRecords() {
        // putAll merges stored entries into the cache. An entry saved earlier in this session
        // keeps its place unless storage has the same theme id, which then replaces it.
        if (themeRecordsInitialized) return
        val newMap = SpKeyColor.ThemeRecordMap.getAsync<HashMap<String, ThemeRecordBean>>()
        if (newMap.isNotEmpty()) {
            getThemeRecordMap().putAll(newMap)
        }
        // 初始化mod换装绘画的数据
        modelPaintRecordHandle.initLoad()
        // The flag is set only after the model paint data has loaded. It lives in memory, so each
        // new instance loads again.
        themeRecordsInitialized = true
    }

    /**
     * Loading a very large stored detail can run out of memory. That entry is then removed so
     * later loads do not fail the same way, and a fresh bean is returned.
     */
    suspend fun loadAndCreateDrawDetailWithDrawId(drawId: String): CanvasRecordBean {
        var canvasDrawJson: CanvasRecordBean? = null
        try {
            canvasDrawJson = SpKeyColor.CanvasDrawDetail.getAsync<CanvasRecordBean>(drawId)
        } catch (oom: OutOfMemoryError) {
            System.gc()
            SpKeyColor.CanvasDrawDetail.removeValue(drawId)
        }
        // A stored value equal to EMPTY_CANVAS_RECORD_BEAN counts as missing. The fresh bean gets
        // the current time and is not saved here.
        return if (canvasDrawJson != null && (canvasDrawJson != EMPTY_CANVAS_RECORD_BEAN)) {
            canvasDrawJson
        } else {
            // 创建一个空的CanvasRecordBean
            CanvasRecordBean(drawId = drawId, createTime = System.currentTimeMillis())
        }
    }

    suspend fun onlySaveDrawDetail(drawBean: CanvasRecordBean) {
        // If turning the bean into JSON runs out of memory, the save is silently skipped and the
        // last stored detail stays in place.
        val canvasDrawJson = try {
            KidsGsonUtil.toJson(drawBean)
        } catch (oom: OutOfMemoryError) {
            System.gc()
            null
        } ?: return
        val drawId = drawBean.drawId
        SpKeyColor.CanvasDrawDetail.setAsync(drawId, canvasDrawJson)
    }

    /**
     * model 换装，记录结构与普通涂色独立，需要单独处理
     */
    fun saveModelDressUpRecord(
        detail: ModelRecordData,
        previewPath: String,
    ) {
        // Dress-up records are kept in a separate structure from coloring records, so this only
        // passes the call on.
        modelDressUpRecordHandle.saveModelDressUpRecord(detail, previewPath)
    }

    fun getModelDressUpRecord(modelId: String): ModelDressUpRecord? {
        return modelDressUpRecordHandle.getModelDressUpRecord(modelId)
    }

    fun getModelDressUpRecordByDrawId(modelDrawId: String): ModelDressUpRecord? {
        return modelDressUpRecordHandle.getModelDressUpRecordByDrawId(modelDrawId)
    }

    @WorkerThread
    fun loadCreateModelPaintRecord(
        drawId: String,
        modelId: String,
        modelDrawId: String,
    ): ModelPaintRecordData {
        // This runs on a worker thread, because the handle may read stored data.
        return modelPaintRecordHandle.loadCreateModelPaintRecord(drawId, modelId, modelDrawId)
    }

    /**
     * model涂色：获取模型的绘画记录
     */
    fun getModelPaintRecord(modelDrawId: String): ThemeRecordBean {
        return modelPaintRecordHandle.getModelDrawRecord(modelDrawId)
    }

    /**
     * model涂色：单独保存涂色进度
     */
    @WorkerThread
    fun onlySaveDrawDetail(drawBean: ModelPaintRecordData) {
        modelPaintRecordHandle.onlySaveDrawDetail(drawBean)
    }

    fun saveModelPaintRecord(
        paintRecordData: ModelPaintRecordData,
        previewPath: String,
        paintCreationPath: String,
    ) {
        modelPaintRecordHandle.saveModelPaintRecord(paintRecordData, previewPath, paintCreationPath)
    }

    // 获取模型预览
    fun getModelPaintPreviewRecord(modelDrawId: String, drawId: String): CanvasPreviewRecordBean? {
        return modelPaintRecordHandle.getModelPaintPreviewRecord(modelDrawId, drawId)
    }

    // 删除模型涂色记录，并清理对应的换装记录
    fun deleteModelPaintRecord(
        modelDrawId: String,
        selectRecordBean: CanvasPreviewRecordBean,
        isLastRecord: Boolean,
    ): Boolean {
        // Dress-up cleanup runs only when the paint record was deleted and the handle reports a
        // removed dress-up record with a non-null value. The folder is then deleted on a pool
        // thread.
        val result = modelPaintRecordHandle.deletePaintRecord(modelDrawId, selectRecordBean, isLastRecord)
        if (result) {
            modelDressUpRecordHandle.deleteRecord(modelDrawId)?.let {
                val dressUpPath = ThemePathHelper.getModelDressUpRecordPath(modelDrawId)
                KidsThreadUtil.executeInPool(
                    { File(dressUpPath).deleteRecursively() },
                    "DeleteDressUp"
                )
            }
        }
        return result
    }

    // 获取模型涂色的创作列表
    fun getModelPaintCreation(): List<DrawCreationItem> {
        return modelPaintRecordHandle.getCreationItemList()
    }

    /**
     * 获取绘画记录总数量
     */
    fun getTotalRecordCount(): Int {
        // Counts only ordinary theme records. Model paint and sticker paint records are not
        // included.
        val list = arrayListOf<CanvasPreviewRecordBean>()
        getThemeRecordMap().forEach { (_, record) ->
            list.addAll(record.canvasPreviewList)
        }
        return list.size
    }

    /**
     * 查询最近一条未完成的绘画记录，
     * 跳过被推送通知打开过的主题。
     */
    suspend fun findRecentUnCompleteRecord(): Pair<String, CanvasPreviewRecordBean>? =
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher because it reads preferences. It can also load the cache
            // when the cache is still empty.
            val pushNotifyThemeIds = SpKeyColor.PushNotifyThemeIds.getAsync<List<String>>()
            if (getThemeRecordMap().isEmpty()) {
                initThemeDrawRecords()
            }
            // Skips themes whose ids were added by appendPushThemeId and takes each remaining
            // theme's unCompleteRecord. It returns the newest one. For example, with t1 at time
            // 100 and t2 at 300, where t2 is listed, it returns t1.
            val recentUnCompleteRecord = getThemeRecordMap().values.filter {
                !pushNotifyThemeIds.contains(it.themId)
            }.mapNotNull {
                val record = it.unCompleteRecord ?: return@mapNotNull null
                Pair(it.themId, record)
            }.sortedByDescending { it.second.lastUpdateTime }
            KidsLogUtil.log(
                3, KidsLogTag.DrawColor, "最近未完成的记录：%s", recentUnCompleteRecord
            )
            recentUnCompleteRecord.firstOrNull()
        }

    /**
     * 保存发明家贴纸创作
     */
    @WorkerThread
    fun saveStickerRecord(
        paintId: String,
        drawBean: CanvasRecordBean,
        previewPath: String,
        creationPath: String?,
    ) {
        // Sticker paints are stored under a paintId instead of a theme id, so the sticker handle
        // keeps them.
        paintStickerRecordHandle.saveRecord(
            paintId, drawBean, previewPath, creationPath
        )
    }

    /**
     * 获取发明家贴纸作品
     */
    @WorkerThread
    fun getStickerPreviewRecord(paintId: String, drawId: String): CanvasPreviewRecordBean? {
        return paintStickerRecordHandle.getPaintPreviewRecord(paintId, drawId)
    }

    /**
     * 删除发明家贴纸记录
     */
    @WorkerThread
    fun deleteStickerRecord(
        paintId: String,
        previewBean: CanvasPreviewRecordBean,
    ) {
        paintStickerRecordHandle.deleteRecord(paintId, previewBean)
    }

    /**
     * 获取贴纸图创作记录
     */
    @WorkerThread
    fun getStickerRecords(): MutableList<ThemeRecordBean> {
        // toMutableList returns a new list, so callers can change it without changing the handle's
        // own list.
        return paintStickerRecordHandle.getStickerRecords().toMutableList()
    }

    /**
     * 获取贴纸图绘画记录
     */
    @WorkerThread
    fun getStickerDrawRecords(): MutableList<ThemeRecordBean> {
        return paintStickerRecordHandle.getStickerDrawRecords().toMutableList()
    }


    /**
     * 获取贴纸图某条记录的绘画记录
     */
    @WorkerThread
    fun getStickerDrawRecord(paintId: String): ThemeRecordBean? {
        return paintStickerRecordHandle.getDrawRecord(paintId)
    }

    // A downloaded sticker paint changes what the sticker lists show (StickerManager).
    fun setStickerDataUpdated() = paintStickerRecordHandle.updateRecordState()

    /**
     * 单独保存贴纸图绘画内容
     */
    suspend fun onlySaveStickerRecord(drawBean: CanvasRecordBean) {
        return paintStickerRecordHandle.onlySaveRecord(drawBean)
    }

    suspend fun getStickerRecordDetail(drawId: String): CanvasRecordBean? {
        return paintStickerRecordHandle.getRecordDetail(drawId)
    }

    /**
     * A new combined flow is built on each access. combine emits only after both sources have
     * emitted at least once, and then emits true when either one's latest value is true.
     */
    val diyPaintsState: Flow<Boolean> get() {
        return modelPaintRecordHandle
            .getRecordStateFlow()
            .combine(
                paintStickerRecordHandle
                    .recordStateFlow
            ) { modelPaintRecordExist, stickerRecordExist ->
                modelPaintRecordExist || stickerRecordExist
            }
    }

    /**
     * These properties are declared after the methods, but they are still set when the instance is
     * built, before any method can run.
     */
    private var themeRecordsInitialized = false
    private val modelDressUpRecordHandle = ModelDressUpRecordDataHandle()
    private val modelPaintRecordHandle = ModelPaintRecordDataHandle()
    private val paintStickerRecordHandle = PaintStickerRecordDataHandle()
    /**
     * Used only by appendPushThemeId. No other method takes this lock.
     */
    private val mutex = Mutex()
}
