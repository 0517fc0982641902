/*
 * Keeps each model's dress-up record in an in-memory map keyed by modelId, with KidsSpUtil storage
 * under the same suffix as backing. getModelDressUpRecord checks the map first and falls back to
 * storage, and the result is cached. saveModelDressUpRecord always reads from storage, inserts or
 * replaces one preview by modelDrawId, and writes to both. deleteRecord finds the owning record in
 * the map only, so a model must first be loaded or saved in this instance.
 */
package com.ralbetec.jalnoren.color.core.dress.stack

import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.core.dress.data.ModelDressUpPreviewRecord
import com.ralbetec.jalnoren.color.core.dress.data.ModelDressUpRecord
import com.ralbetec.jalnoren.color.core.dress.data.ModelRecordData
import com.ralbetec.jalnoren.color.data.event.ModelDressUpEvent
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 模型换装记录
 * 处理特效、背景面板的穿戴记录存取操作
 */
class ModelDressUpRecordDataHandle {

    private val recordsByModelId = ConcurrentHashMap<String, ModelDressUpRecord>(1)

    /**
     * 删除换装作品记录
     */
    fun deleteRecord(modelDrawId: String): ModelDressUpPreviewRecord? {
        // Searches only the in-memory map; a record that was never loaded gives null.
        val modelDrawDressUpRecord = getModelDressUpRecordByDrawId(modelDrawId) ?: return null
        val deleteRecordList = ArrayList(modelDrawDressUpRecord.previewList)
        var deleteModelDressUpPreviewRecord: ModelDressUpPreviewRecord? = null
        // Only the first preview with this modelDrawId is removed.
        val each = deleteRecordList.iterator()
        while (each.hasNext()) {
            val next = each.next()
            if (next.modelDrawId == modelDrawId) {
                deleteModelDressUpPreviewRecord = next
                each.remove()
                break
            }
        }
        // The list was copied above, so the previously cached record's list stays unchanged.
        val newModelDrawDressUpRecord = modelDrawDressUpRecord.copy(previewList = deleteRecordList)
        recordsByModelId[newModelDrawDressUpRecord.modelId] = newModelDrawDressUpRecord
        KidsSpUtil.putValueBySuffix(SpKeyColor.ModelDressUpRecordMap, newModelDrawDressUpRecord.modelId, newModelDrawDressUpRecord)
        // Calls KidsRxBus.register with a new ModelDressUpEvent even when no preview matched.
        KidsRxBus.register(ModelDressUpEvent())
        return deleteModelDressUpPreviewRecord
    }

    /**
     * 获取保存的记录
     * 通过modelId找出来换装记录
     */
    fun getModelDressUpRecord(modelId: String): ModelDressUpRecord? {
        val modelDrawRecord = recordsByModelId[modelId]
        if (modelDrawRecord != null) {
            // Returns a copy with its own list, so adding or removing previews does not touch the
            // cached list.
            return modelDrawRecord.copy(previewList = ArrayList(modelDrawRecord.previewList))
        }
        val modelDressUpRecordFromJson = KidsSpUtil.getValueBySuffixAndType(
            SpKeyColor.ModelDressUpRecordMap,
            modelId,
            object : TypeToken<ModelDressUpRecord>() {}.type
        ) as ModelDressUpRecord
        // A stored record for another model id returns null and is not cached.
        if (modelDressUpRecordFromJson.modelId != modelId) {//读取的记录和要读取的id不匹配
            return null
        }
        recordsByModelId[modelId] = modelDressUpRecordFromJson
        return modelDressUpRecordFromJson.copy(previewList = ArrayList(modelDressUpRecordFromJson.previewList))//隔离缓存和读取的数据
    }

    /**
     * 根据modelDrawId，模型换装记录
     */
    fun getModelDressUpRecordByDrawId(modelDrawId: String): ModelDressUpRecord? {
        // Works on a snapshot of the map. It returns the cached instance itself, not a copy, and
        // the first match in hash order.
        val mutableMap = HashMap(recordsByModelId)
        val each = mutableMap.entries.iterator()
        while (each.hasNext()) {
            val next = each.next()
            val value = next.value
            val previewRecordList = value.previewList.toList()
            if (previewRecordList.any { it.modelDrawId == modelDrawId }) {
                return value
            }
        }
        return null
    }

    /**
     * 保存当前的面板绘制数据
     */
    fun saveModelDressUpRecord(modelRecordData: ModelRecordData, previewPath: String) {
        val modelDressUpRecord = KidsSpUtil.getValueBySuffixAndType(
            SpKeyColor.ModelDressUpRecordMap,
            modelRecordData.modelId,
            object : TypeToken<ModelDressUpRecord>() {}.type
        ) as ModelDressUpRecord
        val previewList = ArrayList<ModelDressUpPreviewRecord>(modelDressUpRecord.previewList)
        val currentModelDrawRecord = ModelDressUpPreviewRecord(
            modelRecordData.modelId,
            modelRecordData.modelDrawId,
            modelRecordData.modelName,
            previewPath,
            componentIds = modelRecordData.componentIds
        )
        // New drawings go to the front, and existing ones are replaced in place. For example, [d1,
        // d2] plus d3 gives [d3, d1, d2], and saving d2 again replaces it at index 1.
        if (previewList.isNotEmpty()) {
            val previewIndex = previewList.indexOfFirst { it.modelDrawId == modelRecordData.modelDrawId }
            if (previewIndex == -1) {
                previewList.add(0, currentModelDrawRecord)
            } else {
                previewList[previewIndex] = currentModelDrawRecord
            }
        } else {
            previewList.add(currentModelDrawRecord)
        }
        // modelId is taken from modelRecordData, so the cache key and storage suffix always match
        // the saved model.
        val newModelDressUpRecord = modelDressUpRecord.copy(modelId = modelRecordData.modelId, previewList = previewList)
        recordsByModelId[newModelDressUpRecord.modelId] = newModelDressUpRecord
        KidsSpUtil.putValueBySuffix(SpKeyColor.ModelDressUpRecordMap, newModelDressUpRecord.modelId, newModelDressUpRecord)
    }

}
