/*
 * Holds the settings of one brush (id, colour, texture path, square size, stamp spacing, blend
 * mode, random rotation) and derives a cache key from the id and size when the object is built.
 */
package com.ralbetec.jalnoren.color.core.pen

import unnamed.ArgFormatter

/**
 * 画笔暂存实体类
 */
data class BrushParam(
    /**
     * 画笔的ID
     */
    val id: String,
    /**
     * 画笔的颜色值
     */
    val color: Int,
    /**
     * 画笔的地址
     */
    val penPath: String,
    /**
     * 画笔的长宽，正方形，长 = 宽
     */
    val brushSize: Float,
    /**
     * 滑动多长的距离之后才生成一个点
     */
    val brushSpace: Float,
    /**
     * 颜色叠加的模式
     */
    val renderMode: Int,
    /**
     * 是否随机生成旋转角度
     */
    val randomAngle: Boolean,

) {
    /**
     * 画笔生成的key
     */
    val key: String = generateBrushKey(id, brushSize)

    /**
     * The size is truncated with toInt before it goes into the key, so sizes such as 12.3 and 12.9
     * give the same key for one id.
     */
    companion object {
        /**
         * 生成画笔的key
         */
        fun generateBrushKey(id: String, size: Float) = ArgFormatter.formatKey(size.toInt(), id, "_")
    }
}
