package com.ralbetec.jalnoren.color.core.base

/**
 * 一次填色/涂画记录：撤销栈按 fillId 归组，maskColor 为所填区域的色块颜色
 */
interface IRecord {
    fun fillId(): Long

    fun maskColor(): Int

    /** 与另一条记录的绘制效果相同（重复填色不入栈） */
    fun isTheSame(record: IRecord?): Boolean
}
