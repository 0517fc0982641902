/*
 * Decides whether to show the activity's top follow bubble; if so, it shows the bubble for a while
 * and then records the showing. The eligibility check and the record task get the same three keys,
 * one of them built from the content's userID, so both read and update the same stored state.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.util.Log
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ColorCreationActivity.showFollowTipsFlow(data: CommunityDetailResp) {
    binding.bubbleTop.setOffsetRight(105f.scaleFloat())

    val userShowFollowSpKey = "creation_detail_user_show_follow_" + data.userID
    val followTipsShowFrequencySpKey = "creation_detail_follow_tips_show_frequency"
    val userShowFrequencySpKey = "creation_detail_user_show_frequency"
    // The check runs on Dispatchers.Default, off the main thread, and its result is awaited before
    // any UI change.
    val canShowFollowTips = withContext(Dispatchers.Default) {
        FollowTipsCanShowCheck(followTipsShowFrequencySpKey, userShowFrequencySpKey, userShowFollowSpKey, data).canShow()
    }
    if (!canShowFollowTips) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【关注提示】条件不满足，不展示")
        return
    }
    KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "【关注提示】条件满足，3s后展示")
    // The bubble appears 3 s after the check passes and hides 5 s later. If the coroutine is
    // cancelled during either delay, the record task below never runs.
    delay(3000)
    binding.bubbleTop.animateShow()
    delay(5000)
    binding.bubbleTop.animateHide()

    withContext(Dispatchers.Default) {
        FollowTipsRecordTask(followTipsShowFrequencySpKey, userShowFrequencySpKey, userShowFollowSpKey).run()
    }
}
