/*
 * Holds one message entry about a published work: its cover, the users who acted on it with a
 * total count, a message type and an update time. updateTimeAgo rebuilds its display text on each
 * read, taking strings and locale from the BBModuleManager context.
 */
package com.ralbetec.jalnoren.color.data.item

import androidx.annotation.Keep
import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.data.bean.CommunityMsgUserBean
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Keep
data class MessageDataItem(
    val publishID: String,
    val paintID: String,
    val coverUrl: String,
    val coverWidth: Int,
    val coverHeight: Int,
    val totalOperateNum: Long,
    val operateUsers: List<CommunityMsgUserBean>,
    val updateTime: Long,
    val messageType: Int,
    val deviceID: String
) {

    companion object {
        const val MSG_TYPE_MSG = 1

        const val MSG_TYPE_FOLLOW = 2

        const val MSG_TYPE_RELATE = 3
    }

    val updateTimeAgo: String
        get() {
            //求时间差
            val diff = System.currentTimeMillis() - updateTime
            // If the difference is too large for a Duration, the result is infinite, and the
            // checks below force hours and minutes to 0 instead of using its whole values.
            val duration = diff.toDuration(DurationUnit.MILLISECONDS)
            //时间差判断，超过1天
            val days = duration.inWholeDays
            val hours = if (duration.isInfinite()) {
                0
            } else {
                (duration.inWholeHours % 24).toInt()
            }
            val minutes = if (duration.isInfinite()) {
                0
            } else {
                (duration.inWholeMinutes % 60).toInt()
            }
            // The checks go from the largest unit down. 90 minutes gives days 0 and hours 1, so
            // the hours text gets "1". 2 minutes gives the just-now text, as does a future
            // updateTime, since no part is then positive.
            return if (days >= 1) {
                try {
                    SimpleDateFormat(
                        "dd/MM/yyyy",
                        BBModuleManager.getContext().resources.configuration.locale
                    ).format(Date(updateTime))
                } catch (e: Exception) {
                    // A formatting failure is printed and gives an empty string instead of
                    // throwing.
                    e.printStackTrace()
                    ""
                }
            } else if (hours >= 1) {
                BBModuleManager.getContext()
                    .getString(R.string.color_msg_time_hours_ago, hours.toString())
            } else if (minutes >= 3) {
                BBModuleManager.getContext()
                    .getString(R.string.color_msg_time_minutes_ago, minutes.toString())
            } else {
                BBModuleManager.getContext().getString(R.string.color_msg_time_just)
            }
        }

}
