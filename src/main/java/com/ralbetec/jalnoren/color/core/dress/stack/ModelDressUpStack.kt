/*
 * Keeps an undo/redo history of component dress-up records for one model and writes component sets
 * to disk as snapshots or saved details. init sets the model and the current record, and
 * loadRecord can instead restore them from a record.json, reading on IO and changing state on the
 * given dispatcher. push, pop and forward move records between the history list and a redo stack,
 * and each change republishes through stackFlow whether the history is non-empty. saveSnapshot and
 * saveDetail both hash the slot map into an id and then call writeRecord, which copies resources
 * into the target folder and writes record.json there.
 */
package com.ralbetec.jalnoren.color.core.dress.stack

import android.util.Log
import androidx.annotation.WorkerThread

import com.jalnoren.color.utils.AssetsUtil
import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.MD5
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.dress.bean.ModelResBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelCompRecordData
import com.ralbetec.jalnoren.color.core.dress.data.ModelRecordData
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.helper.ThemePathHelper

import java.io.File
import java.util.Stack
import java.util.TreeMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 模型换装栈
 */
class ModelDressUpStack() {

    companion object {

        /**
         * TreeMap iterates in ascending key order, so the same slots holding the same compIds
         * always give the same id, whatever the insertion order. For example, keys 2→"b" and 1→"a"
         * build ":a:b", and its MD5 becomes the first element of the pair.
         */
        fun computeUniqueId(map: TreeMap<Int, ComponentResBean>): Pair<String, String> {
            // 计算唯一id
            var componentIds = ""
            map.forEach { (_, bean) ->
                componentIds += ":${bean.compId}"
            }
            val uniqueId = MD5.encode(componentIds)
            return Pair(uniqueId, componentIds)
        }
    }

    /**
     * 装备模型资源
     */
    private var model: ModelResBean? = null
    /**
     * Undo history in push order; the last element is the current top.
     */
    private val records = ArrayList<ModelCompRecordData>()
    /**
     * Filled by pop and drained by forward; push and clear empty it.
     */
    private val redoStack = Stack<ModelCompRecordData>()
    /**
     * Id of the last snapshot this instance wrote, used by saveSnapshot to skip writing an
     * identical snapshot again.
     */
    private var lastSnapshotId: String? = null
    var currentRecord: ModelRecordData = ModelRecordData()
    /**
     * True while records is non-empty; every method that changes records sets it afterwards.
     */
    val stackFlow = MutableStateFlow<Boolean>(false)

    @WorkerThread
    fun init(model: ModelResBean) {
        this.model = model
        // Replaces any record already loaded with one built from the model.
        currentRecord = ModelRecordData.ofModelResBean(model)
    }

    suspend fun loadRecord(recordDir: String, glThreadDispatcher: CoroutineDispatcher) {
        withContext(Dispatchers.IO) {
            // readText throws if record.json is missing, and an empty file leads to the error
            // below.
            val jsonStr = File(recordDir, "record.json").readText()
            val record: ModelRecordData? = if (jsonStr.isEmpty()) {
                null
            } else {
                KidsGsonUtil.fromJsonType(jsonStr, object : TypeToken<ModelRecordData>() {}.type)
            }
            if (record == null) {
                error("数据错误")
            }
            // State is changed only after switching to the given dispatcher, which keeps these
            // writes off the IO thread.
            withContext(glThreadDispatcher) {
                currentRecord = record
                currentRecord.records.forEach {
                    // Only records whose savePath passes validCompPath enter the history, while
                    // currentRecord keeps the full list. Entries already in records are kept, and
                    // the loaded ones are appended after them.
                    if (ThemePathHelper.validCompPath(it.savePath)) {
                        records.add(it)
                    }
                }
                stackFlow.value = records.isNotEmpty()
            }
        }
    }

    /**
     * 取出最后一条记录，但不移除
     */
    fun peek(): ModelCompRecordData? {
        return records.lastOrNull()
    }

    /**
     * Walks from newest to oldest and keeps the first record seen for each level, giving the
     * latest record per level, newest first. For example, levels [1, 2, 1] return the third record
     * and then the second. A null level also counts as one level.
     */
    fun peekCompleted(): List<ModelCompRecordData> {
        if (records.isEmpty()) {
            return emptyList()
        }
        val dataSet = mutableSetOf<Int?>()
        val result = mutableListOf<ModelCompRecordData>()
        for (index in records.size - 1 downTo 0) {
            val data = records[index]
            if (!dataSet.contains(data.level)) {
                result.add(data)
                dataSet.add(data.level)
            }
        }
        return result
    }

    /**
     * 取出最后一条记录
     */
    fun pop(): ModelCompRecordData? {
        // A popped record goes onto the redo stack so that forward can restore it.
        val data = records.removeLastOrNull()
        stackFlow.value = records.isNotEmpty()
        data?.let {
            redoStack.push(it)
        }
        return data
    }

    /**
     * 推入最后一条记录
     */
    fun push(record: ModelCompRecordData): Boolean {
        // Compared with equals: pushing a record equal to the top does nothing and leaves the redo
        // stack intact.
        if (records.lastOrNull() == record) {
            return false
        }
        records.add(record)
        // A new step discards the redo branch, as in a usual undo model.
        redoStack.clear()
        stackFlow.value = records.isNotEmpty()
        return true
    }

    /**
     * 向前移动
     */
    fun forward(): ModelCompRecordData? {
        if (redoStack.isEmpty()) {
            return null
        }
        // Moves the most recently popped record back onto the history.
        val data = redoStack.pop()
        data?.let { records.add(it) }
        stackFlow.value = records.isNotEmpty()
        return data
    }

    /**
     * 保存快照
     * @param componentMap 组件记录
     */
    @WorkerThread
    fun saveSnapshot(componentMap: TreeMap<Int, ComponentResBean>) {
        val model = this.model ?: return
        // 计算唯一id
        val (uniqueId, componentIds) = computeUniqueId(componentMap)
        // Skips writing when the set matches the last snapshot or the current record, for example
        // one just restored by loadRecord.
        if (uniqueId == lastSnapshotId || uniqueId == currentRecord.modelDrawId) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Model, "快照相同，不保存快照")
            return
        }
        KidsLogUtil.log(Log.DEBUG,
            KidsLogTag.Model,
            "快照保存，uniqueId = %s, componentIds = %s",
            uniqueId,
            componentIds
        )
        // 记录为上一次保存的记录ID
        lastSnapshotId = uniqueId
        // 更新记录id
        val modelRecord = currentRecord.copy(
            modelDrawId = uniqueId,
            componentIds = componentIds
        )
        currentRecord = modelRecord
        // 获取现有快照id列表
        val snapshotDir = File(ThemePathHelper.getModelDiySnapshotPath())
        if (!snapshotDir.exists()) {
            snapshotDir.mkdirs()
        }
        // Folder names in the snapshot directory, including the components folder that writeRecord
        // creates.
        val existingIds = snapshotDir.listFiles()?.filter { it.isDirectory }?.map { it.name }?.toSet() ?: emptySet()
        // Components whose resourceDir already lies inside the snapshot directory must keep their
        // folders, because writeRecord records them in place without copying.
        val willSaveIds = componentMap.values.filter { it.resourceDir.startsWith(snapshotDir.absolutePath) }
            .map { it.compId }
            .toSet()
        // 需要清理的记录
        val willCleanIds = (existingIds - willSaveIds)
        if (willCleanIds.isNotEmpty()) {
            willCleanIds.forEach { id ->
                FileUtils.delete(File(snapshotDir, id))
            }
        }
        // Replaces currentRecord again, now carrying the written per-slot records.
        currentRecord = writeRecord(componentMap, modelRecord, model, snapshotDir)
    }

    @WorkerThread
    fun saveDetail(componentMap: TreeMap<Int, ComponentResBean>): ModelRecordData {
        // Unlike saveSnapshot, this does not skip duplicates and throws if init was never called.
        val model = this.model ?: error("数据错误")
        // 计算唯一id
        val (uniqueId, componentIds) = computeUniqueId(componentMap)
        // 更新记录id
        val modelRecord = currentRecord.copy(
            modelDrawId = uniqueId,
            componentIds = componentIds
        )
        KidsLogUtil.log(Log.DEBUG,
            KidsLogTag.Model,
            "换装保存，uniqueId = %s, componentIds = %s",
            uniqueId,
            componentIds
        )
        // Each distinct component set gets its own folder keyed by its id.
        val detailDir = File(ThemePathHelper.getModelDressUpRecordPath(uniqueId))
        if (!detailDir.exists()) {
            detailDir.mkdirs()
        }
        return writeRecord(componentMap, modelRecord, model, detailDir)
    }

    private fun writeRecord(
        componentMap: TreeMap<Int, ComponentResBean>,
        modelRecord: ModelRecordData,
        model: ModelResBean,
        detailDir: File,
    ): ModelRecordData {
        val modelResDir = model.modelResDir
        // 原始装备文件夹
        val componentDir = File(detailDir, "components")
        // Copies every base component of the model into components/<id>. A plain file copy is used
        // only outside the princess app and when the path is absolute; otherwise the path is
        // treated as an asset directory.
        model.data.components.forEach { component ->
            val componentId = component.id
            val targetDir = "${componentDir.absolutePath}${File.separator}$componentId"
            val resPath = "$modelResDir/${component.id}"
            if (GraftColoringPao.isNotPrincessApp() && resPath.startsWith("/")) {
                FileUtils.copy(resPath, targetDir)
            } else {
                val srcAssetDir = KidsPathHelper.stripAssetPrefix(resPath)
                AssetsUtil.copyAssetDir(
                    BBModuleManager.getContext(),
                    srcAssetDir,
                    targetDir
                )
            }
        }
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Model, "")
        val records = mutableListOf<ModelCompRecordData>()

        // Slots using the model's own resources are left out, since the base components were
        // copied above. Resources already inside detailDir are recorded in place. Asset URLs and
        // file paths are copied into detailDir/<compId>.
        componentMap.forEach { (_, componentRes) ->
            if (componentRes.resourceDir.startsWith(model.modelResDir)) {
                return@forEach
            }
            if (componentRes.resourceDir.startsWith(detailDir.absolutePath)) {
                records.add(componentRes.toRecord())
                return@forEach
            }
            if (KidsPathHelper.isAssetUrl(componentRes.resourceDir)) {
                val targetDir = "${detailDir.absolutePath}${File.separator}${componentRes.compId}"
                val srcAssetDir = KidsPathHelper.stripAssetPrefix(componentRes.resourceDir)
                val suc = AssetsUtil.copyAssetDir(
                    BBModuleManager.getContext(),
                    srcAssetDir,
                    targetDir
                )
                // If the copy fails, the record keeps the original resourceDir instead of the
                // target folder.
                if (!suc) {
                    records.add(componentRes.toRecord())
                    return@forEach
                }
                val copy = componentRes.copy(resourceDir = targetDir)
                records.add(copy.toRecord())
                return@forEach
            }
            // 拷贝组件资源
            val targetDir = "${detailDir.absolutePath}${File.separator}${componentRes.compId}"
            val suc = FileUtils.copy(componentRes.resourceDir, targetDir)
            if (!suc) {
                records.add(componentRes.toRecord())
                return@forEach
            }
            val copy = componentRes.copy(resourceDir = targetDir)
            records.add(copy.toRecord())
        }

        // 重新保存步数和记录
        val modelRecordData = modelRecord.copy(
            recordStackSize = this.records.size,
            modelComponents = model.data.components,
            records = records
        )
        val recordFile = File(detailDir.absolutePath, "record.json")
        val recordJson = KidsGsonUtil.toJson2(modelRecordData)
        // Overwrites any earlier record.json in the folder.
        recordFile.writeText(recordJson)
        return modelRecordData
    }

    @WorkerThread
    fun savePreview(record: ModelRecordData, previewPath: String) {
        DrawRecordManager.getInstance().saveModelDressUpRecord(record, previewPath)
    }

    /**
     * 删除快照
     */
    @WorkerThread
    fun removeSnapshot() {
        // 删除快照
        val resultFileDir = File(ThemePathHelper.getModelDiySnapshotPath())
        if (!resultFileDir.exists()) {
            resultFileDir.mkdirs()
        }
        // Deletes the whole snapshot folder, including its record.json and copied components.
        FileUtils.delete(resultFileDir)
    }

    /**
     * 清空
     */
    fun clear() {
        // Leaves currentRecord and lastSnapshotId unchanged.
        records.clear()
        redoStack.clear()
        stackFlow.value = records.isNotEmpty()
    }

    @WorkerThread
    fun checkRecord(): String? {
        // Returns the snapshot folder only when a record.json exists there. That path is the form
        // loadRecord expects.
        val recordDir = File(ThemePathHelper.getModelDiySnapshotPath())
        if (!recordDir.exists()) {
            return null
        }
        val recordFile = File(recordDir, "record.json")
        if (!recordFile.exists()) {
            return null
        }
        return recordDir.absolutePath
    }
}
