/*
 * Keeps an in-memory map from a model drawing id to its ThemeRecordBean, which holds a list of
 * canvas preview records, and writes the whole map to storage under SpKeyColor.ModelPaintRecordMap
 * after each change. initLoad fills the map once from storage. The save, delete, sticker and
 * creation methods take a copy through getModelDrawRecord, edit it, put it back into recordMap and
 * then persist the map. Each drawing's full paint data is stored separately under
 * ModelPaintDetail, with the drawId as suffix. recordState is recomputed by deletePaintRecord,
 * saveModelPaintRecord and initLoad.
 */
package com.ralbetec.jalnoren.color.core.dress.stack

import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.ThemeSaveEvent
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.removeSpValue
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.core.bean.ThemeRecordBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelPaintRecordData
import com.ralbetec.jalnoren.color.data.item.DrawCreationItem
import com.ralbetec.jalnoren.color.data.sp.EMPTY_MODEL_RECORD_BEAN
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.util.px
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.MutableStateFlow

class ModelPaintRecordDataHandle {
    /**
     * Shared map keyed by modelDrawId; readers get copies from getModelDrawRecord, so a change is
     * seen only once a bean is put back here.
     */
    val recordMap = ConcurrentHashMap<String, ThemeRecordBean>()
    val recordState = MutableStateFlow(false)
    /**
     * Set at the end of initLoad so that later calls return at once and do not merge stored data
     * again.
     */
    var initialized = false


    fun deletePaintRecord(
        modelDrawId: String,
        selectRecordBean: CanvasPreviewRecordBean,
        isLastRecord: Boolean
    ): Boolean {
        // The drawing's detail entry is removed from storage first, keyed by the preview's drawId.
        removeSpValue(SpKeyColor.ModelPaintDetail, selectRecordBean.drawId)
        val themeRecordBean = recordMap[modelDrawId]
        // Unlike the other methods, this changes the live bean in the map, not a copy, so the save
        // just below already holds the deletion.
        themeRecordBean?.deleteRecord(selectRecordBean.drawId)
        KidsSpUtil.putValue(
            SpKeyColor.ModelPaintRecordMap, HashMap(recordMap)
        )
        updateRecordState()

        // The event carries the caller's isLastRecord flag unchanged.
        KidsRxBus.register(
            ThemeSaveEvent(
                modelDrawId, isLastRecord
            )
        )
        // Files are deleted on a pool thread after the records are already updated and saved, so
        // removing the record does not wait on file IO.
        KidsThreadUtil.executeInPool(
            {
                // 在后台删除该画稿的图片文件
                listOf(
                    selectRecordBean.previewPath,
                    selectRecordBean.paintCreationPath,
                    selectRecordBean.creationPath
                ).forEach { path ->
                    if (!path.isNullOrEmpty()) {
                        FileUtils.deleteFile(path)
                    }
                }
            },
            "DeleteDrawRecord"
        )
        // Returns true when the drawing has no previews left or had no record at all; for example,
        // deleting the only preview leaves an empty list and gives true.
        return if (themeRecordBean != null) {
            themeRecordBean.canvasPreviewList.isNullOrEmpty()
        } else {
            true
        }
    }

    fun updateRecordState() {
        // Sums the list sizes across all drawings; sizes 0 and 2 give 2, so true, and an empty map
        // gives 0, so false.
        recordState.value = recordMap.values
            .sumOf {
                it.canvasPreviewList.size
            } > 0
    }

    /**
     * The list is copied into a new ArrayList so that callers can edit it without touching the
     * map; an unknown id returns a new empty bean that is not added to the map.
     */
    fun getModelDrawRecord(uniqueId: String): ThemeRecordBean {
        // 返回副本，防止外部修改
        return recordMap[uniqueId]
            ?.let { it.copy(canvasPreviewList = ArrayList(it.canvasPreviewList)) }
            ?: ThemeRecordBean(uniqueId, ArrayList())
    }

    fun getModelPaintPreviewRecord(
        uniqueId: String,
        drawId: String
    ): CanvasPreviewRecordBean? {
        // Null when no preview has this drawId.
        return getModelDrawRecord(uniqueId).canvasPreviewList
            .firstOrNull {
                it.drawId == drawId
            }
    }

    /**
     * Hands out the mutable flow itself, not a read-only view.
     */
    fun getRecordStateFlow(): MutableStateFlow<Boolean> {
        return recordState
    }

    fun handleSaveSticker(modelDrawId: String, drawId: String, previewPath: String, photoFramePath: String?) {
        // Only the first preview with a matching drawId gets the sticker and frame paths; if none
        // matches, nothing is changed, posted or saved.
        val record = getModelDrawRecord(modelDrawId)
        for (i in 0 until record.canvasPreviewList.size) {
            val item = record.canvasPreviewList.getOrNull(i)
            if (item == null) {
                continue
            }
            if (item.drawId == drawId) {
                val newItem = item.copy(
                    stickerPreviewPath = previewPath,
                    photoFramePath = photoFramePath
                )
                record.canvasPreviewList[i] = newItem
                // The event is posted before the updated copy is put into recordMap and saved.
                KidsRxBus.register(
                    ThemeSaveEvent(
                        modelDrawId,
                        true
                    )
                )
                recordMap[modelDrawId] = record
                val json = KidsGsonUtil.toJson2(
                    HashMap(recordMap)
                )
                KidsSpUtil.putValue(
                    SpKeyColor.ModelPaintRecordMap,
                    json
                )
                // 找到并保存到本地后退出循环
                return
            }
        }
    }

    /**
     * 清除完成品
     */
    fun cleanCreation(modelDrawId: String, drawId: String): String? {
        // Clears creationPath on the first matching preview and saves the map; returns null when
        // no preview matches.
        val modelDrawRecord = getModelDrawRecord(modelDrawId)
        for (i in 0 until modelDrawRecord.canvasPreviewList.size) {
            val item = modelDrawRecord.canvasPreviewList[i]
            if (item.drawId == drawId) {
                val updatedRecord = item.copy(creationPath = null)
                modelDrawRecord.canvasPreviewList[i] = updatedRecord
                recordMap[modelDrawId] = modelDrawRecord

                val json = KidsGsonUtil.toJson2(HashMap(recordMap))
                KidsSpUtil.putValue(SpKeyColor.ModelPaintRecordMap, json)

                // item is the value before the copy, so this returns the old creation path, which
                // may itself be null.
                return item.creationPath
            }
        }
        return null
    }

    /**
     * 更新对应drawId画稿的完成品信息
     */
    fun saveCreation(
        modelDrawId: String,
        drawId: String,
        creationPath: String,
        paintCreationPath: String,
        w: Int,
        h: Int,
        category: Int
    ) {
        val modelDrawRecord = getModelDrawRecord(modelDrawId)
        // Unlike cleanCreation, the loop does not stop at a match, so each preview with this
        // drawId is updated and the map is saved once per match.
        for (i in 0 until modelDrawRecord.canvasPreviewList.size) {
            val item = modelDrawRecord.canvasPreviewList.getOrNull(i) ?: continue
            if (item.drawId == drawId) {
                // Size and category are stored in extra as strings; getCreationItemList reads them
                // back with toIntOrNull.
                val updatedExtra = item.extra?.toMutableMap() ?: mutableMapOf()
                updatedExtra["creation_width"] = w.toString()
                updatedExtra["creation_height"] = h.toString()
                updatedExtra["creation_category"] = category.toString()
                val updatedRecord = item.copy(
                    paintCreationPath = paintCreationPath,
                    creationPath = creationPath,
                    extra = updatedExtra
                )
                modelDrawRecord.canvasPreviewList[i] = updatedRecord
                recordMap[modelDrawId] = modelDrawRecord

                val json = KidsGsonUtil.toJson2(HashMap(recordMap))
                KidsSpUtil.putValue(SpKeyColor.ModelPaintRecordMap, json)
            }
        }
    }

    // 保存涂色画
    fun saveModelPaintRecord(paintRecordData: ModelPaintRecordData, previewPath: String, paintCreationPath: String) {
        val modelId = paintRecordData.modelId
        val modelDrawId = paintRecordData.modelDrawId
        // 获取或初始化当前模型的画稿记录
        val modelDrawRecord = getModelDrawRecord(modelDrawId)
        // Edits a mutable copy of the list, which is then set on a copied bean at the end.
        val canvasPreviewList = modelDrawRecord.canvasPreviewList.toMutableList()
        // Used as is when the list is empty or the drawId is new; only such new entries get an
        // extra holding modelId.
        var currItem = CanvasPreviewRecordBean(
            drawId = paintRecordData.drawId,
            previewPath = previewPath,
            lastUpdateTime = System.currentTimeMillis(),
            progress = paintRecordData.progress,
            paintCreationPath = paintCreationPath,
            extra = mapOf("modelId" to modelId)
        )

        if (canvasPreviewList.isNotEmpty()) {
            // 查找是否存在相同的草稿
            val findIndex = canvasPreviewList.indexOfFirst {
                TextUtils.equals(it.drawId, paintRecordData.drawId)
            }
            // For an existing draft the stored item is the base, so its extra and creationPath
            // carry over through copy.
            val sourceItem = if (findIndex == -1) {
                // 新草稿
                currItem
            } else {
                canvasPreviewList[findIndex]
            }

            // 删除旧图片
            if (findIndex != -1 && !sourceItem.previewPath.isNullOrEmpty()) {
                // The old preview file is deleted on the calling thread, and only when an existing
                // draft is replaced.
                FileUtils.deleteFile(sourceItem.previewPath)
            }

            // 更新草稿信息
            currItem = sourceItem.copy(
                previewPath = previewPath,
                lastUpdateTime = System.currentTimeMillis(),
                stickerPreviewPath = null,
                progress = paintRecordData.progress,
                paintCreationPath = paintCreationPath
            )

            if (findIndex == -1) {
                // New drafts go to the front, so the latest new draft is listed first; an updated
                // draft keeps its place.
                canvasPreviewList.add(0, currItem)  // 添加到最前面
            } else {
                canvasPreviewList[findIndex] = currItem  // 替换原有位置
            }
        } else {
            canvasPreviewList.add(currItem)
        }
        val updatedRecord = modelDrawRecord.copy(canvasPreviewList = canvasPreviewList)
        recordMap[modelDrawId] = updatedRecord
        // The full paint data is saved under the drawId; loadCreateModelPaintRecord reads it back
        // from the same key.
        KidsSpUtil.putValueBySuffix(
            SpKeyColor.ModelPaintDetail,
            paintRecordData.drawId,
            paintRecordData
        )
        KidsSpUtil.putValue(
            SpKeyColor.ModelPaintRecordMap, HashMap(recordMap)
        )
        KidsRxBus.register(
            ThemeSaveEvent(
                modelDrawId, true
            )
        )
        updateRecordState()
    }

    fun initLoad() {
        if (initialized) {
            return
        }
        // The stored map is merged into recordMap with putAll, and recordState is recomputed only
        // when the stored map has entries.
        val value = KidsSpUtil.getValueByType(
            SpKeyColor.ModelPaintRecordMap,
            object : TypeToken<HashMap<String, ThemeRecordBean?>?>() {}.type
        ) as HashMap<String, ThemeRecordBean>
        if (value.isNotEmpty()) {
            recordMap.putAll(value)
            updateRecordState()
        }
        initialized = true
    }

    /**
     * 获取模型画稿
     */
    @WorkerThread
    fun loadCreateModelPaintRecord(drawId: String, modelId: String, modelDrawId: String): ModelPaintRecordData {
        // 恢复线稿画稿记录
        val recordBean = KidsSpUtil.getValueBySuffixAndType(
            SpKeyColor.ModelPaintDetail, drawId,
            object : TypeToken<ModelPaintRecordData>() {}.type
        ) as ModelPaintRecordData
        // When storage returns the EMPTY_MODEL_RECORD_BEAN marker, a fresh record is built from
        // the given ids instead.
        if (recordBean == EMPTY_MODEL_RECORD_BEAN) {
            return ModelPaintRecordData(
                drawId, modelId = modelId,
                modelDrawId = modelDrawId
            )
        }
        return recordBean
    }

    /**
     * 保存下获取的画稿
     */
    @WorkerThread
    fun onlySaveDrawDetail(drawBean: ModelPaintRecordData) {
        // 在IO线程执行保存操作
        val value = KidsGsonUtil.toJson2(drawBean)
        // Saves a JSON string under the same ModelPaintDetail key that saveModelPaintRecord writes
        // to.
        KidsSpUtil.putValueBySuffix(
            SpKeyColor.ModelPaintDetail,
            drawBean.drawId,
            value
        )
    }

    fun getCreationItemList(): List<DrawCreationItem> {
        val creationItemList = mutableListOf<DrawCreationItem>()
        val spanCount = MainThemeListHelper.getMainColumnCount()
        // For example, with a screen width of 1080, 20.px = 60, 28.px = 84 and 2 columns: (1080 −
        // 60) / 2 − 84 = 426.
        val itemWidth = (KidsUIUtil.getScreenWidth() - 20.px) / spanCount - 28.px

        // The map key, which the save methods fill with the modelDrawId, is passed as both themeId
        // and modelId.
        recordMap.forEach { (modelId, modelDrawRecord) ->
            modelDrawRecord.canvasPreviewList.forEach { item ->
                val creationPath = item.creationPath
                if (!creationPath.isNullOrEmpty()) {
                    val extra = item.extra ?: emptyMap()
                    // A missing width or height falls back to itemWidth, so an entry without
                    // stored sizes is drawn square.
                    val width = extra["creation_width"]?.toIntOrNull() ?: itemWidth
                    val height = extra["creation_height"]?.toIntOrNull() ?: itemWidth
                    // Stored sizes of 800 by 1200 give a ratio of about 0.667, so with itemWidth
                    // 426 the itemHeight is 426 / 0.667 = 639.
                    val ratio = width.toFloat() / height

                    creationItemList.add(
                        DrawCreationItem(
                            themeId = modelId,
                            categoryId = extra["creation_category"]?.toIntOrNull() ?: 8,
                            drawId = item.drawId,
                            creationPath = item.creationPath!!,
                            itemWidth = itemWidth,
                            itemHeight = (itemWidth / ratio).toInt(),
                            updateTime = item.lastUpdateTime,
                            isModelPaint = true,
                            modelId = modelId,
                        )
                    )
                }
            }
        }
        return creationItemList
    }
}
