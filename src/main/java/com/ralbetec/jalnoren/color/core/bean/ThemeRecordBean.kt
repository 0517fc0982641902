/*
 * Holds a theme's preview records in one mutable list and queries it by drawId, update time and
 * progress; the newest-first getter reorders that list in place.
 */
package com.ralbetec.jalnoren.color.core.bean

import android.text.TextUtils

import androidx.annotation.Keep

import com.jalnoren.color.utils.log.KidsLogUtil

/**
 * Description: 涂色、绘画记录
 */
@Keep
data class ThemeRecordBean(
    val themId: String,
    val canvasPreviewList: MutableList<CanvasPreviewRecordBean>,
    val version: String = "0"
) {
    //按最后修改时间倒序排列
    val recordListDesc: List<CanvasPreviewRecordBean> get() {
        try {
            // Sorts the backing list itself by lastUpdateTime, newest first, and returns that same
            // list rather than a copy.
            canvasPreviewList.sortWith { o1, o2 -> o2.lastUpdateTime.compareTo(o1.lastUpdateTime) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return canvasPreviewList
    }

    fun findPreviewRecord(drawId: String) = try {
        canvasPreviewList.find { it.drawId == drawId }
    } catch (e: NullPointerException) {
        KidsLogUtil.printException(e)
        null
    }

    //找到最后编辑或绘制时的记录
    val lastPreviewRecord: CanvasPreviewRecordBean? get() {
        var record: CanvasPreviewRecordBean? = null
        var lastEditTime = 0L
        canvasPreviewList.forEach {
            // The first element is taken whatever its time; later ones replace it only when
            // strictly newer. An empty list gives null.
            if (record == null || lastEditTime < it.lastUpdateTime) {
                record = it
                lastEditTime = it.lastUpdateTime
            }
        }
        return record
    }

    //找到未完成的记录
    //获取绘画记录中进度较小的一个且小于70%
    val unCompleteRecord: CanvasPreviewRecordBean? get() {
        var record: CanvasPreviewRecordBean? = null
        var progress = 0.7f
        canvasPreviewList.forEach {
            // The bound shrinks with each pick: progresses 0.9, 0.5 and 0.3 yield the 0.3 record.
            // If nothing is under 0.7, the result is null.
            if (it.progress < progress) {
                record = it
                progress = it.progress
            }
        }
        return record
    }

    fun deleteRecord(drawId: String) {
        // TextUtils.equals also matches two nulls; only the first match is removed.
        val deleteRecord = canvasPreviewList.find { TextUtils.equals(it.drawId, drawId) }
        if (deleteRecord != null) {
            canvasPreviewList.remove(deleteRecord)
        }
    }
}
