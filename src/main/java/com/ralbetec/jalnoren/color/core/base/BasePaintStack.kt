/*
 * Keeps a paint's undo history: drawStack holds the applied records and redoStack the undone ones.
 * Records sharing a non-zero fillId are undone and redone as one group. Every change (push, pop,
 * forward, fill, clear) ends in updateState, which rescans drawStack from newest to oldest. That
 * scan rebuilds popBackStack, the face colors used for blusher textures and the next-step tip,
 * then publishes a StackState. allRecords and drawColors are only read here, so the owner must
 * fill them for these results to mean anything.
 */
package com.ralbetec.jalnoren.color.core.base

import android.graphics.Bitmap

import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.ralbetec.jalnoren.color.core.v2.records.BrushPaintRecord
import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord

import java.util.LinkedList
import java.util.Stack

import kotlinx.coroutines.flow.MutableStateFlow

abstract class BasePaintStack<R : IRecord> {
    /**
     * hasChanged is false only in the initial value; every updateState emits true.
     */
    data class StackState(
        val drawStackIsEmpty: Boolean = false,
        val popBackStackIsEmpty: Boolean = false,
        val hasChanged: Boolean = false
    )

    val drawStack = ArrayList<R>()
    /**
     * updateState rebuilds this from bucket records that are newer than the latest brush record
     * and not past their end time.
     */
    protected val popBackStack = LinkedList<R>()//颜料盒填充记录栈
    protected val redoStack = Stack<R>()
    /**
     * Only its size is read here, as the total number of distinct colors.
     */
    internal val allRecords = ArrayList<Int>()
    /**
     * Drawn records whose mask color is in this list go into drawFaceColors.
     */
    internal val drawColors = ArrayList<Int>()

    private val faceColors = HashSet<Int>(2)//用于找腮红图
    val drawFaceColors: Set<Int> get() = faceColors

    internal val nextStepTipFlow = MutableStateFlow(false)

    /**
     * 状态改变时更新对应的数据，包括提示
     *  */
    internal val stackStateFlow = MutableStateFlow(StackState())
    fun clear() {
        drawStack.clear()
        redoStack.clear()
        nextStepTipFlow.value = false
        updateState()
    }

    /**
     * 填充
     */
    fun fill(records: List<R>) {
        // Appending new records discards anything undone.
        redoStack.clear()
        drawStack.addAll(records)
        updateState()
    }

    internal fun updateState() {
        val drawColorSet = HashSet<Int>(allRecords.size)
        val popRecords = ArrayList<R>(allRecords.size)
        var blushFaceFill = false
        faceColors.clear()
        popBackStack.clear()

        run {
            var i = drawStack.size - 1
            var count = 0
            // The scan stops once as many distinct colors as allRecords.size have been seen, so
            // older records add nothing to popBackStack or faceColors. With an empty allRecords
            // the loop never runs.
            while (i > -1 && count != allRecords.size) {
                val record = drawStack[i]
                // Once a brush record is met while scanning backwards, no older bucket record
                // enters popBackStack.
                if (record is BrushPaintRecord) blushFaceFill = true
                if (!blushFaceFill && record is BucketPaintRecord && !record.overEndTime()) {
                    popBackStack += record
                }
                val curColor = record.maskColor()
                if (drawColors.contains(curColor)) {
                    faceColors += curColor
                }
                if (!drawColorSet.contains(curColor)) {
                    count++
                    drawColorSet += curColor
                    popRecords += record
                }
                i--
            }
        }
        //填色比例超过70%时提示下一步
        val leftCount = drawColorSet.size * 1f / allRecords.size
        nextStepTipFlow.value = leftCount > 0.7f
        stackStateFlow.value =
            StackState(
                drawStackIsEmpty = drawStack.isEmpty(),
                popBackStackIsEmpty = redoStack.isEmpty(),
                hasChanged = true
            )
    }

    /**
     * 恢复撤销的记录（前进）
     */
    fun forward(): List<R> {
        if (redoStack.isEmpty()) return emptyList()
        val redoRecords = ArrayList<R>()
        //如果是填色记录，则取出redoStack中的多条填色记录
        val topRecord = redoStack.peek()
        // pop leaves a group's oldest record on top of redoStack, so popping here and appending
        // restores the order. For example, drawStack [a1,a2,a3] with one fillId is undone as
        // a3,a2,a1 and redone as a1,a2,a3.
        if (topRecord.fillId() != 0L) {
            val fillId = topRecord.fillId()
            // indices is fixed when the loop starts, so at most the whole redoStack is taken and
            // peek never runs on an empty stack.
            for (count in redoStack.indices) {
                if (redoStack.peek().fillId() == fillId) {
                    val record = redoStack.pop()
                    redoRecords.add(record)
                } else break
            }
        } else {
            val record = redoStack.pop()
            record?.also { redoRecords.add(it) }
        }
        for (r in redoRecords) {
            drawStack.add(r)
        }
        updateState()
        return redoRecords
    }

    fun getSize() = drawStack.size

    /**
     * 区域填充点为多个，后退时一并处理
     */
    fun pop(): List<R> {
        // The returned records are ordered newest first.
        val ids = ArrayList<R>()
        with(drawStack) {
            (lastOrNull() ?: return emptyList()).let {
                if (it.fillId() != 0L) {
                    val fillId = it.fillId()
                    for (index in size - 1 downTo 0) {
                        val record = get(index)
                        if (record.fillId() != fillId) break
                        removeAt(index)
                        redoStack.push(record)
                        ids.add(record)
                    }
                } else {
                    removeLastOrNull()?.let {
                        redoStack.push(it)
                        ids.add(it)
                    }
                }
            }
        }
        updateState()
        return ids
    }

    /**
     * 避免与上一条相同的重复记录
     */
    open fun push(record: R): Boolean {
        // A record equal to the current top is rejected and reported on the bus as
        // DRAW_SAME_COLOR, and the redo history is left intact.
        if (record.isTheSame(drawStack.lastOrNull())) {
            KidsRxBus.post(KidsEvent.DRAW_SAME_COLOR, true)
            return false
        }
        // A newly accepted action clears the redo history.
        drawStack.add(record)
        redoStack.clear()
        updateState()
        return true
    }

    /**
     * 获取当前的快照
     */
    open suspend fun getSnapshotImage(reqWidth: Int, reqHeight: Int): Bitmap? = null
}
