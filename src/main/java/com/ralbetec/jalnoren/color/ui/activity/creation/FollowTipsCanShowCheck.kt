/*
 * Decides whether a follow tip may be shown by running three checks on timestamps kept by Once, in
 * order: a one-minute cooldown, a cap of three shows per day, and one show per day under the
 * same-user tag. The first failing check logs a debug message and returns false.
 * FollowTipsRecordTask records occurrences under tags with the same roles.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.util.Log
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.once.Once
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import java.util.concurrent.TimeUnit

internal class FollowTipsCanShowCheck(
    private val showFrequencyTag: String,
    private val userShowFrequencyTag: String,
    private val sameUserShowFrequencyTag: String,
    private val data: CommunityDetailResp,
) {

    fun canShow(): Boolean {
        if (Once.happenedWithin(showFrequencyTag, 1, TimeUnit.MINUTES)) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【关注提示】展示限制1分钟内只展示一次")
            return false
        }

        val userShowTimes: List<Long> = Once.persistedMap.getTimestamps(userShowFrequencyTag)
        // At most 3 shows within today
        val canShowByUser = userShowTimes.isEmpty() || run {
            val todayStart = Once.getTodayAtHour(0)
            val todayEnd = Once.getTodayAtHour(24)
            userShowTimes.count { todayStart < it && it <= todayEnd } < 3
        }
        if (!canShowByUser) {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【关注提示】用户已展示过3次气泡，不再展示")
            return false
        }

        if (Once.happenedToday(sameUserShowFrequencyTag)) {
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Community,
                "【关注提示】用户: %s，当天已经展示该用户关注提示了", data.userID
            )
            return false
        }

        return true
    }

}
