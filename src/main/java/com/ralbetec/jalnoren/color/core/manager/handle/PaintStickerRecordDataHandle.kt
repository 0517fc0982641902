/*
 * Keeps sticker drawing records grouped by paint theme: an in-memory ConcurrentHashMap is loaded
 * once from KidsSpUtil and written back to it as a whole after each save or delete, while each
 * full CanvasRecordBean is stored separately under a key suffixed with its drawId. saveRecord and
 * deleteRecord update the map, persist the snapshot, refresh hasRecordsState, post RxBus events
 * and remove image files. Read methods return copies of cached beans. recordStateFlow recomputes
 * the state on Dispatchers.IO each time it is collected.
 */
package com.ralbetec.jalnoren.color.core.manager.handle

import androidx.annotation.WorkerThread

import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.DiyStickerLastTimeEvent
import com.jalnoren.color.utils.rxbus.event.StickerPaintEvent
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKeyTheme
import com.jalnoren.color.utils.sp.removeBySuffix
import com.jalnoren.color.utils.sp.spContext
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.core.bean.CanvasRecordBean
import com.ralbetec.jalnoren.color.core.bean.ThemeRecordBean
import com.ralbetec.jalnoren.color.data.event.StickerCreationEvent
import com.ralbetec.jalnoren.color.data.sp.EMPTY_CANVAS_RECORD_BEAN
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.manager.StickerManager

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PaintStickerRecordDataHandle {

    /**
     * 保存画画主题的记录缓存
     * key:paintId
     */
    private val cacheMap by lazy {
        // The stored map is read on the first access to cacheMap, so whichever method or flow
        // touches it first pays the storage read; the capacity of 1 is only an initial size and
        // putAll grows it.
        ConcurrentHashMap<String, ThemeRecordBean>(1).apply {
            @Suppress("UNCHECKED_CAST")
            val map = KidsSpUtil.getValueByType(
                SpKeyColor.PaintStickerRecordMap,
                object : TypeToken<HashMap<String, ThemeRecordBean>>() {}.type
            ) as HashMap<String, ThemeRecordBean>
            if (map.isNotEmpty()) {
                putAll(map)
            }
        }
    }

    /**
     * 记录状态
     */
    private val hasRecordsState = MutableStateFlow(false)
    /**
     * Each collection recomputes from cacheMap and emits exactly one value, so a collector sees a
     * snapshot and not later changes to hasRecordsState.
     */
    val recordStateFlow: Flow<Boolean> = flow {
        updateRecordState()
        emit(hasRecordsState.value)
    }.flowOn(Dispatchers.IO)

    fun updateRecordState() {
        // True only when some theme has at least one preview; themes that remain with empty lists,
        // e.g. two themes with 0 and 0 previews, sum to 0 and give false.
        val hasRecords = cacheMap.entries.sumOf {
            it.value.canvasPreviewList.size
        } > 0
        hasRecordsState.value = hasRecords
    }

    //<editor-fold desc="画画记录">

    /**
     * 生成贴纸的画画记录，所需的 [drawBean]结构复杂且数据量大，需要缓存在磁盘
     * [drawBean] 代表的是生成的贴纸对应的画画记录，即某幅贴纸对应的作画详细步骤记录等
     * 该方法仅保存记录，并不关联预览图/生成的贴纸图等信息
     */
    suspend fun onlySaveRecord(drawBean: CanvasRecordBean) {
        val drawId = drawBean.drawId
        // The shallow copy is taken before switching to spContext, so the write uses the bean's
        // field values as of this call.
        val data = drawBean.copy()
        withContext(spContext) {
            KidsSpUtil.putValueBySuffix(
                SpKeyColor.CanvasDrawDetail, drawId, data
            )
        }
    }

    /**
     * 保存生成贴纸的画画记录
     * [paintId] 代表的是画画主题
     * [drawBean] 代表的是生成的贴纸对应的画画记录，即某幅贴纸对应的作画详细步骤记录等
     * [previewPath] 便于关联[drawBean]画画记录数据用于生成贴纸的预览图文件地址
     * [creationPath] 便于关联[drawBean]画画记录数据用于生成贴纸的图片文件地址
     */
    @WorkerThread
    fun saveRecord(
        paintId: String,
        drawBean: CanvasRecordBean,
        previewPath: String,
        creationPath: String?
    ) {
        // getDrawRecord returns a copy and the list is rebuilt with toMutableList, so the cached
        // bean changes only through the assignment into cacheMap below.
        val themeRecordBean =
            getDrawRecord(paintId) ?: ThemeRecordBean(paintId, mutableListOf())
        val newList = themeRecordBean.canvasPreviewList.toMutableList()
        val deletePreviewList = mutableListOf<String?>()
        val creationTime = System.currentTimeMillis()
        val drawId = drawBean.drawId
        var newDrawRecord = CanvasPreviewRecordBean(
            drawId = drawId,
            previewPath = previewPath,
            lastUpdateTime = creationTime,
            progress = drawBean.progress,
            creationPath = creationPath
        )
        // A matching drawId means edit mode: the entry keeps its position and its other fields,
        // and only paths, time and progress are replaced; otherwise the new entry goes to index 0,
        // keeping the list newest first.
        val modifyIndex = newList.indexOfFirst { it.drawId == drawBean.drawId }
        val editMode = modifyIndex != -1
        if (editMode) {
            //这里创建新的数据，而不是直接修改底层数据
            deletePreviewList.add(newList[modifyIndex].previewPath)
            deletePreviewList.add(newList[modifyIndex].creationPath)
            newDrawRecord = newList[modifyIndex].copy(
                previewPath = newDrawRecord.previewPath,
                lastUpdateTime = newDrawRecord.lastUpdateTime,
                progress = newDrawRecord.progress,
                creationPath = newDrawRecord.creationPath
            )
            newList[modifyIndex] = newDrawRecord
        } else {
            //放入头部
            newList.add(0, newDrawRecord)
        }
        //创建新的数据，而不是直接修改底层数据
        val newThemeRecord = themeRecordBean.copy(canvasPreviewList = newList)
        cacheMap[paintId] = newThemeRecord

        // The detail goes under its own drawId key, and the map is written as a HashMap snapshot
        // of the whole cache, so each save rewrites every theme's preview list.
        KidsSpUtil.putValueBySuffix(
            SpKeyColor.CanvasDrawDetail, drawBean.drawId, drawBean
        )
        KidsSpUtil.putValue(
            SpKeyColor.PaintStickerRecordMap,
            HashMap(cacheMap)
        )
        SpCacheUtils.saveValue(SpKeyTheme.DiyStickerLastUpdateId, paintId)
        // State is refreshed before the events are posted, so a listener that collects
        // recordStateFlow in response sees the new record.
        updateRecordState()
        KidsRxBus.register(StickerPaintEvent(StickerPaintEvent.Action.Save, paintId))
        KidsRxBus.register(DiyStickerLastTimeEvent(paintId))

        //更新列表的贴纸
        KidsRxBus.register(
            StickerCreationEvent(
                StickerManager.toStickerData(
                    paintId, newDrawRecord
                ), !editMode
            )
        )

        //删除旧的预览文件
        KidsThreadUtil.executeInPool({
            // Deletion runs on a pool thread after the cache and storage are updated; a null entry
            // comes from an old record without a creation image.
            deletePreviewList.forEach { path ->
                if (path != null) {
                    FileUtils.deleteFile(path)
                }
            }
        }, "DeleteOldPreview")
    }

    /**
     * 删除记录
     * [paintId] 代表的是画画主题
     * [previewBean] 代表的是要删除的预览记录
     */
    @WorkerThread
    fun deleteRecord(paintId: String, previewBean: CanvasPreviewRecordBean) {
        removeBySuffix(SpKeyColor.CanvasDrawDetail, previewBean.drawId)
        // Inside apply the single-argument deleteRecord resolves to the ThemeRecordBean member,
        // which changes the cached bean in place; an unknown paintId leaves the map as it is, but
        // it is still persisted and the events still fire.
        cacheMap[paintId]?.apply {
            deleteRecord(previewBean.drawId)
        }
        KidsSpUtil.putValue(
            SpKeyColor.PaintStickerRecordMap,
            HashMap(cacheMap)
        )
        updateRecordState()
        KidsRxBus.register(StickerPaintEvent(StickerPaintEvent.Action.Delete, paintId))
        // Unlike saveRecord, the files are deleted on the calling thread.
        FileUtils.deleteFile(previewBean.previewPath)
        previewBean.creationPath?.let { FileUtils.deleteFile(it) }
    }

    /**
     * 某个画画主题[paintId]的画画记录
     */
    @WorkerThread
    fun getDrawRecord(paintId: String): ThemeRecordBean? = cacheMap[paintId]?.copy()

    /**
     * 某个画画主题[paintId]对应的最新的画画记录
     */
    @WorkerThread
    fun getLastStickerPreviewRecord(paintId: String): CanvasPreviewRecordBean? =
        getDrawRecord(paintId)?.lastPreviewRecord?.copy()

    /**
     * 某个画画主题[paintId]对应的某个画画记录[drawId]
     */
    @WorkerThread
    fun getPaintPreviewRecord(paintId: String, drawId: String): CanvasPreviewRecordBean? =
        getDrawRecord(paintId)?.findPreviewRecord(drawId)?.copy()

    /**
     * 根据画画Id[drawId]获取对应记录
     */
    suspend fun getRecordDetail(drawId: String): CanvasRecordBean {
        val bean: CanvasRecordBean = withContext(spContext) {
            KidsSpUtil.getValueBySuffixAndType(
                SpKeyColor.CanvasDrawDetail, drawId, object : TypeToken<CanvasRecordBean>() {}.type
            ) as CanvasRecordBean
        }
        // Storage returns EMPTY_CANVAS_RECORD_BEAN when nothing is saved for drawId; in that case
        // a fresh bean with that drawId and the current time is built, so the result is never
        // null.
        return if (bean == EMPTY_CANVAS_RECORD_BEAN) {
            CanvasRecordBean(drawId, createTime = System.currentTimeMillis())
        } else {
            bean
        }
    }

    /**
     * Includes every theme, even one whose preview list is empty after deletions;
     * getStickerRecords filters those out.
     */
    @WorkerThread
    fun getStickerDrawRecords(): List<ThemeRecordBean> {
        val list = mutableListOf<ThemeRecordBean>()
        cacheMap.values.forEach {
            list.add(it.copy())
        }
        return list
    }

    //获取所有的贴纸记录
    @WorkerThread
    fun getStickerRecords(): List<ThemeRecordBean> {
        val list = mutableListOf<ThemeRecordBean>()
        cacheMap.values.forEach {
            // takeIf drops themes with no previews, e.g. a theme whose last record was deleted,
            // and only the themes that remain are copied.
            val bean = it.takeIf { previewBean ->
                previewBean.canvasPreviewList.isNotEmpty()
            }?.copy()
            if (bean != null) {
                list.add(bean)
            }
        }
        return list
    }
    //</editor-fold>
}
