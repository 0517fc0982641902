package com.ralbetec.jalnoren.color.core.state

/**
 * 填色状态
 * @param hasRecord 当前是否有记录
 * @param rollbackIsEmpty 撤销栈是否为空
 * @param forwardIsEmpty 前进栈是否为空
 * @param hasChanged 是否改动过
 */
data class ColorPaintState(
    val hasRecord: Boolean = false,
    val rollbackIsEmpty: Boolean = false,
    val forwardIsEmpty: Boolean = false,
    val hasChanged: Boolean = false,
)
