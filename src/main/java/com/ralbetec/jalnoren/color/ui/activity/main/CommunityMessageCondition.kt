/*
 * Decides whether the community message popup runs in the popup chain. Being offline, a hidden
 * community or a disabled like config each returns false early. Otherwise it fetches the
 * message-count difference, stores it on the builder and passes only when that count is positive.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import android.util.Log
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.ui.popup.PopupChainKt
import com.ralbetec.jalnoren.color.util.CommunityHelper

/** 社区消息弹窗的条件。 */
internal suspend fun communityMessageCondition(
    activity: ColorMainActivity,
    builder: CommunityMessageBuilder,
): PopupChainKt.ConditionResult {
    val isNetworkParam = if (!KidsNetUtil.isConnected()) {
        return PopupChainKt.ConditionResult(false)
    } else {
        // 请求消息弹窗数据之前，需要做社区开关的校验
        if (!CommunityHelper.communityVisible()) {
            // 社区为关闭状态
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Community,
                "【消息】社区关闭，不请求消息弹窗",
            )
            return PopupChainKt.ConditionResult(false)
        }
        //点赞配置的开关
        if (!activity.likeConfigEnable) {
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Community,
                "【消息】弹窗链，点赞弹窗配置关闭",
            )
            return PopupChainKt.ConditionResult(false)
        }
        // 请求消息数
        val viewModel = activity.viewModel
        // Storing the count on the builder shares it with anything that reads the builder after
        // this check.
        builder.messageCount = viewModel.requestDiffMessageCount()
        KidsLogUtil.log(
            Log.DEBUG,
            KidsLogTag.Community,
            "【消息】弹窗链，是否展示消息 count = %s", builder.messageCount,
        )
        // The else branch's last expression becomes its value, so a count of 3 gives true while 0
        // or less gives false.
        builder.messageCount > 0
    }
    return PopupChainKt.ConditionResult(isNetworkParam)
}
