/*
 * Shows a follow prompt for the viewed user at most once per 24 hours per user ID. It waits five
 * seconds and drops the prompt if loadingFlag is true by then.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.once.Once
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.FollowUserTipsEvent
import com.ralbetec.jalnoren.color.data.state.PaintsListUiState
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * 配置关注引导，并在满足条件时触发提示弹窗。
 * @param state 用户信息状态
 */
internal suspend fun ColorPersonalActivity.setupFollowTips(state: PaintsListUiState) {
    // When there is no user info, no prompt is shown and no occurrence is recorded.
    val userInfo = state.userInfo ?: return
    val key = "Personal_Follow_Tips_${userInfo.userID}"
    if (Once.happenedWithin(key, 24L, TimeUnit.HOURS)) {
        return
    }
    // The occurrence is recorded before the delay, so the 24-hour window starts even when
    // loadingFlag later suppresses the prompt.
    Once.recordOccurrence(key)
    delay(5000L)
    if (loadingFlag) {
        KidsLogUtil.log(
            3, KidsLogTag.Community, "【关注提示】用户操作过关注按钮，不再显示"
        )
        return
    }
    // The Show payload carries the user's ID, header, pendant, nickname and the page label.
    KidsRxBus.register(
        FollowUserTipsEvent(
            FollowUserTipsEvent.Show(
                userInfo.userID,
                userInfo.headerID,
                userInfo.pendantID,
                userInfo.nickName,
                "个人中心页"
            )
        )
    )
}
