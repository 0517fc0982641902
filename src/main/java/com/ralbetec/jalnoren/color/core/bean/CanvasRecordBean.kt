/*
 * Holds one drawing's step list, result image, progress and timestamps; of the constructor fields,
 * only updateTime can be reassigned.
 */
package com.ralbetec.jalnoren.color.core.bean

import androidx.annotation.Keep

import com.ralbetec.jalnoren.color.core.v2.records.BasePaintRecord

/**
 * Description: 涂色、绘画记录
 */
@Keep
data class CanvasRecordBean(
    //当前绘画记录点的ID
    val drawId: String = "",
    //绘画步骤集合
    val paintRecordList: List<BasePaintRecord> = listOf(),
    //最终绘画结果
    val paintImage: String? = null,
    //进度-[0.0,1.0]
    val progress: Float = 0f,
    //创建时间
    val createTime: Long = 0,
    //最后一次修改时间
    var updateTime: Long = 0
) {
    /**
     * Declared in the body, so the data class's equals, hashCode and copy ignore it.
     */
    var hasClearOrRevoke = false
}
