/*
 * Decides whether to post a follow tip for the author of a community item, under three limits:
 * once a minute overall, three times a day in total, and once a day per author. The two local
 * limits are checked before any network call. The server then says whether the tip may show. The
 * per-author limit is checked last because its key needs the user id from the response. All three
 * keys are recorded only after the event is posted, so skipped or failed attempts never count
 * toward any limit.
 */
package com.ralbetec.jalnoren.color.repository

import android.util.Log
import com.jalnoren.color.net.ServerException
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.once.Once
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.FollowUserTipsEvent
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import java.util.concurrent.TimeUnit

/**
 * 按展示频率判断并发送关注提示事件。
 */
internal suspend fun checkShowFollowTips(item: ColorCommunityItem) {
    // 检查展示频率
    val showKey = "follow_tips_show_frequency"
    // A show already recorded within the last minute ends the check before any request is made.
    val isShowTips = Once.happenedWithin(showKey, 1, TimeUnit.MINUTES)
    if (isShowTips) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【关注提示】展示限频1分钟内只展示一次")
        return
    }
    // 检查今日展示次数，写死每天最多展示3次
    val itemKey = "user_show_frequency"
    // This key holds a list of show times; when none are recorded, the daily cap is skipped.
    val showTimestamps: List<Long> = Once.persistedMap.getTimestamps(itemKey)
    if (showTimestamps.isNotEmpty()) {
        val todayStart = Once.getTodayAtHour(0)
        val todayEnd = Once.getTodayAtHour(24)
        // Midnight is excluded and the end of the day is included, so a show stamped exactly at
        // todayStart is not counted.
        val todayShowTimes = showTimestamps.count { it > todayStart && it <= todayEnd }
        // Example: shows at 09:00, 12:00 and 15:00 today count as 3, so a fourth is refused.
        if (todayShowTimes >= 3) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【关注提示】用户已展示过3次气泡，不再展示")
            return
        }
    }
    // A server error is logged with its message and any other exception is printed; in both cases
    // no occurrence is recorded.
    try {
        // 请求关注提示
        val resp = CommunityRequestManager.hasFollow(item.deviceId, item.accountID)
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.Community,
            "【关注提示】用户: %s, 是否关注: %s, 粉丝数 = %s",
            resp.userID,
            resp.hasFollowState,
            resp.fansCount
        )
        if (resp.canShowFollowTips) {
            // 判断当日是否展示过
            val userKey = "creation_user_show_follow_${resp.userID}"
            val userShow = Once.happenedToday(userKey)
            if (userShow) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【关注提示】用户: %s，当天已经展示该用户关注提示了", resp.userID)
                return
            }

            KidsRxBus.register(
                FollowUserTipsEvent(
                    FollowUserTipsEvent.Show(
                        resp.userID,
                        item.userAvatar.id,
                        item.avatarWidgetId,
                        item.userNickname,
                        ""
                    )
                )
            )

            // 标记已展示
            Once.recordOccurrence(showKey)
            Once.recordOccurrence(itemKey)
            Once.recordOccurrence(userKey)
        }
    } catch (e: ServerException) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【关注提示】关注提示异常：${e.msg}")
    } catch (e: Exception) {
        KidsLogUtil.printException(e)
    }

}
