/*
 * Loads saved model dress-up previews and sticker paintings from DrawRecordManager and publishes
 * each page as a PageUiState in its own flow, both starting as LoadingState. requestModelData
 * fills the two pages on the IO dispatcher. After that, KidsRxBus events keep the pages current
 * until onCleared unregisters this instance. The sticker page puts the most recently updated item
 * first, and saves a default id when no item matches the cached one.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.StickerPaintEvent
import com.jalnoren.color.utils.rxbus.event.ThemeSaveEvent
import com.jalnoren.color.utils.sp.SpCacheUtils
import com.jalnoren.color.utils.sp.key.SpKeyTheme
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.event.ModelDressUpEvent
import com.ralbetec.jalnoren.color.data.state.DiyMyPaintUiState
import com.ralbetec.jalnoren.color.data.state.EmptyState
import com.ralbetec.jalnoren.color.data.state.LoadingState
import com.ralbetec.jalnoren.color.data.state.PageUiState
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerMyPaintItem
import com.ralbetec.jalnoren.color.ui.popup.diy.adapter.ModelDressUpItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DiyMyPaintsViewModel : ViewModel() {
    private val modelPageState = MutableStateFlow<PageUiState>(LoadingState)

    private val stickerPageState = MutableStateFlow<PageUiState>(LoadingState)

    /**
     * This is the same MutableStateFlow instance, so any holder of modelPageUI can also write to
     * it.
     */
    val modelPageUI = modelPageState

    val stickerPageUI = stickerPageState

    init {
        // 模型服装事件
        KidsRxBus.subscribeClass(
            this, ModelDressUpEvent::class.java
        ) {
            // Dress-up and sticker-paint events both replace the model page state with an
            // incremental update; only a theme save reloads the sticker page in full.
            modelPageState.value = DiyMyPaintUiState.ModelUpdate(it)
        }
        // 贴图主题保存事件
        KidsRxBus.subscribeClass(
            this, ThemeSaveEvent::class.java
        ) {
            loadStickerPage()
        }
        KidsRxBus.subscribeClass(
            this, StickerPaintEvent::class.java
        ) {
            modelPageState.value = DiyMyPaintUiState.UpdateModelStickerItem(it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops every subscription registered in init with this as owner, so bus events stop
        // reaching a cleared view model.
        KidsRxBus.unregister(this)
    }

    /**
     * 加载服装数据
     */
    private fun loadModelPage() {
        val modelRecord = DrawRecordManager.getInstance().getModelDressUpRecord("model001")
        if (modelRecord == null || modelRecord.previewList.isEmpty()) {
            // 没有保存绘制记录
            modelPageState.value = EmptyState
        } else {
            // Each preview is paired with the paint record for its modelDrawId, and previewList
            // keeps the record's order.
            val previewList = ArrayList<ModelDressUpItem>(modelRecord.previewList.size)
            modelRecord.previewList.forEach {
                val modelRecord =
                    DrawRecordManager.getInstance().getModelPaintRecord(it.modelDrawId)
                previewList.add(
                    ModelDressUpItem(
                        dressUpPreview = it,
                        paintPreview = modelRecord.lastPreviewRecord
                    )
                )
                KidsLogUtil.i(KidsLogTag.Model, "换装数据: id = %s, c_ids = %s", it.modelDrawId, it.componentIds)
            }
            modelPageState.value = DiyMyPaintUiState.Model(previewList)
        }
    }

    fun requestModelData() {
        // Both loads run one after the other in a single coroutine, so the model page is set
        // before sticker records are read.
        viewModelScope.launch(Dispatchers.IO) {
            // 加载模型 tab 数据
            loadModelPage()
            // 加载贴图的数据
            loadStickerPage()
        }
    }

    /**
     * 加载贴图数据
     */
    private fun loadStickerPage() {
        val stickerRecords = DrawRecordManager.getInstance().getStickerRecords()
        if (stickerRecords.isEmpty()) {
            // 无数据
            stickerPageState.value = EmptyState
            // Returning here skips the persistence below, so no last-update id is written when
            // there are no records.
            return
        }
        // 最近修改的贴图
        val lastUpdateId = SpCacheUtils.getCached(SpKeyTheme.DiyStickerLastUpdateId) as String?
        val stickerList = ArrayList<DiyStickerMyPaintItem>(stickerRecords.size)
        // 最近修改 Id 在 stickerList 中的下标
        var updatePos = -1
        stickerRecords.forEachIndexed { index, themeRecordBean ->
            // 没有预览记录的跳过
            val lastPreviewRecord = themeRecordBean.lastPreviewRecord ?: return@forEachIndexed
            stickerList.add(
                DiyStickerMyPaintItem(
                    paintId = themeRecordBean.themId,
                    previewPath = lastPreviewRecord.previewPath,
                    lastUpdate = lastUpdateId == themeRecordBean.themId
                )
            )
            if (themeRecordBean.themId == lastUpdateId) {
                // If several records share lastUpdateId, the last one sets updatePos while all of
                // them are flagged lastUpdate.
                updatePos = stickerList.lastIndex
            }
        }
        // 排序
        when {
            // 没有最近修改下标，默认第一个
            updatePos == -1 && stickerList.isNotEmpty() -> {
                // 默认显示 lastUpdate
                val newRecord = stickerList[0].copy(lastUpdate = true)
                // 持久化第一个的 id
                SpCacheUtils.saveValue(SpKeyTheme.DiyStickerLastUpdateId, newRecord.paintId)
                // Example: with no matching cached id, [A, B] becomes [A(lastUpdate), B], and A's
                // id is saved for the next load.
                stickerList[0] = newRecord
            }
            // 将最近修改的元素置于首位
            updatePos > 0 -> {
                // Example: [A, B, C] with lastUpdateId = C gives updatePos 2 and the order [C, A,
                // B]; updatePos 0 is already first and needs no move.
                stickerList.removeAt(updatePos).apply {
                    stickerList.add(0, this)
                }
            }
        }

        stickerPageState.value = DiyMyPaintUiState.Sticker(stickerList)
    }
}
