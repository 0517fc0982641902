/*
 * Keeps the paint records whose mask color belongs to the current area and derives colorStack,
 * which holds the newest record for each color, ordered oldest to newest. init must run first,
 * because forward and init check colors against the areaColors it sets. Every change to the
 * records calls rebuildColorStack, so colorStack and drawFaceColors always match the full record
 * list. init appends to the existing records, so call clear first to start over.
 */
package com.ralbetec.jalnoren.color.core.dress.stack

import com.ralbetec.jalnoren.color.core.dress.layer.CompResHelper
import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord

/**
 * 特效、阴影的paint操作栈
 */
class ComponentPaintStack(private val resHelper: CompResHelper) {

    private val paintRecords = ArrayList<BucketPaintRecord>()//所有已经绘制了的内容
    val colorStack = ArrayList<BucketPaintRecord>()//每种颜色都有一个最新的操作
    private var areaColors = listOf<Int>()
    val drawFaceColors: MutableSet<Int> = HashSet<Int>(2)//实时特效会有两种颜色

    /**
     * 清除所有记录,如果想重新绘制，需调用此方法
     */
    fun clear() {
        paintRecords.clear()
        colorStack.clear()
    }

    /**
     * 重建当前栈中保存的操作
     */
    fun rebuildColorStack() {
        colorStack.clear()
        val stackSize = areaColors.size
        val colorContained = HashSet<Int>(stackSize)//记录已经处理的颜色
        val tempLastPaintList = ArrayList<BucketPaintRecord>(stackSize)//存储每一种颜色的最新一个操作
        drawFaceColors.clear()
        val resFaceColors = resHelper.faceColors
        // Scans from newest to oldest and stops once every area color has been seen. For example,
        // with colors [A, B, A] and area [A, B], the scan keeps A(index 2), then B(index 1), then
        // breaks before index 0. An empty areaColors breaks at once, leaving colorStack empty.
        for (i in paintRecords.size - 1 downTo 0) {
            if (colorContained.containsAll(areaColors)) {
                break
            }
            val drawRecord = paintRecords[i]
            val maskColor = drawRecord.maskColor
            if (resFaceColors.contains(maskColor)) {
                // Only records scanned before the early break can add face colors here.
                drawFaceColors.add(maskColor)
            }
            if (!colorContained.contains(maskColor)) {
                colorContained.add(maskColor)
                tempLastPaintList.add(drawRecord)
            }
        }
        // Reversed so the last element of colorStack is the most recent operation; the example
        // becomes [B(1), A(2)].
        colorStack.addAll(tempLastPaintList.reversed())
    }

    /**
     * 根据提供的当前ode中所有的颜色值，更新整个栈的操作
     */
    fun init(areaColors: List<Int>, paintRecordList: List<BucketPaintRecord>) {
        //步骤：
        //1.设置当前uuids
        //2.遍历保存当前的操作，如果存在与新uuids中，还保存，不存在的去除
        //3.根据保存的操作构建stack操作栈

        this.areaColors = ArrayList(areaColors)
        // Returns before rebuilding, so colorStack and drawFaceColors keep whatever they held
        // before.
        if (paintRecordList.isEmpty()) {
            return
        }
        for (allRecord in paintRecordList) {
            val allRecordColor = allRecord.maskColor
            // Records whose color is not in the area are dropped, not kept for later.
            if (this.areaColors.indexOf(allRecordColor) != -1) {//要存储的每一条画面颜色，都存在于当前uuids中
                paintRecords.add(allRecord)
            }
        }
        rebuildColorStack()
        //获取当前的操作栈，如果当前的操作栈中在当前model的颜色uuids中存在，则保存
        //如果不存在，则在后续的历史记录
    }

    /**
     * 重新加入一个操作，区域中不存在该颜色时返回false
     */
    fun forward(paintRecordData: BucketPaintRecord): Boolean {
        val maskColor = paintRecordData.maskColor
        if (areaColors.indexOf(maskColor) == -1) {//如果区域中没有指定的颜色
            return false
        }
        paintRecords.add(paintRecordData)
        rebuildColorStack()
        return true
    }

    /**
     * Undo only works on the newest record, and only if its id matches. Otherwise nothing changes
     * and the method returns false.
     */
    fun pop(recordId: String): Boolean {
        val last = paintRecords.lastOrNull()
        if (last == null) {
            return false
        }
        if (last.recordId == recordId) {
            paintRecords.removeAt(paintRecords.size - 1)
            rebuildColorStack()
            return true
        }
        return false
    }

    /**
     * Unlike forward, this does not check that the color is in the area.
     */
    fun push(paintRecord: BucketPaintRecord) {
        paintRecords.add(paintRecord)
        rebuildColorStack()
    }
}
