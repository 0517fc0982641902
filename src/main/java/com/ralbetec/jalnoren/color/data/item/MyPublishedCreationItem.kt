/*
 * Describes one creation the user published, with its size, like count, creation time and
 * remaining validity. Its getters derive display values on every access, reading the module
 * context and CreationManager.
 */
package com.ralbetec.jalnoren.color.data.item

import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.manager.CreationManager
import com.ralbetec.jalnoren.color.util.ifDiyType

data class MyPublishedCreationItem(
    val creationId: String,
    val categoryId: Int,
    val themeId: String,
    val drawId: String,
    val creationPath: String,
    val itemWidth: Int,
    val itemHeight: Int,
    val likeNum: Long,
    val createTime: Long,
    val remainTime: Long,
    val isLike: Boolean,
    val diyType: Int = 0
) {

    /**
     * Recomputed on each read from CreationManager, with the stored likeNum passed in.
     */
    val newLikeNum: Long
        get() = CreationManager.getLikeNumOrElse(creationId, likeNum)

    /**
     * 格式化的剩余有效时间
     * 几小时几分钟
     */
    val remainTimeFormat: String
        get() {
            // remainTime is divided by 3600, and its remainder by 60. 7500 gives year 2 and day 5,
            // so the two-value text is shown. Anything from 0 to 59 gives 0 and 0 and the expired
            // text.
            val year = remainTime / 3600L
            val day = remainTime % 3600L / 60L
            return if (year == 0L && day == 0L) {
                BBModuleManager.getContext()
                    .getString(R.string.color_creation_remain_expired)
            } else {
                if (year == 0L) {
                    //当小时为0时只展示分钟
                    BBModuleManager.getContext().getString(
                        R.string.color_creation_remain_time_minute,
                        day.toString()
                    )
                } else {
                    BBModuleManager.getContext().getString(
                        R.string.color_creation_remain_time,
                        year.toString(),
                        day.toString()
                    )
                }
            }
        }

    /**
     * 绘画Id，进行点位传值
     */
    val paintingIdPointParam: String
        get() = ifDiyType(themeId, diyType)

}
