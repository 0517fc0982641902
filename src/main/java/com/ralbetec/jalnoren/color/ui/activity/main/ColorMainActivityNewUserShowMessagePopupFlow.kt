/*
 * Runs once per install, after a new user's first publish, to show a message popup. Upgraded users
 * and an already-recorded once-key end it at once. If follow config is on and the official-account
 * follow returns info, a one-fan popup is shown. Otherwise, when like config is on, it sets
 * pendingPopupShow, waits, asks for a bot like and shows or parks the count. If no count results,
 * it polls for up to ten minutes. A parked count sits in currentStep until checkPopupOnResume
 * shows it.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import android.util.Log
import androidx.lifecycle.Lifecycle
import com.jalnoren.color.managers.UserManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.once.Once
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.xpopup.XPopupStackManager
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.api.resp.NewFansMsgResp
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.popup.message.NewFansMsgPopup
import kotlin.random.Random
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay

/**
 * Colors 主场景：新用户在首次发布作品弹出消息弹窗
 * 1、过滤条件：升级新用户、关注/点赞配置开启，满足其一
 * 2、点赞：本地添加标记，bot点赞，刷新首页，展示弹窗
 * 3、关注：主动关注，展示关注提示弹窗
 * 4、轮询10次，首页数据刷新，展示弹窗
 *
 */
internal suspend fun ColorMainActivity.newUserShowMessagePopupFlow(creationId: String) {
    // region 升级用户不弹出
    val isUpgradedUser = KidsAppUtil.getPreviousVersionCode() < KidsAppUtil.getCurrentVersionCode()
    // Upgraded means the stored previous version code is below the current one, e.g. previous 40
    // and current 41.
    if (isUpgradedUser) {
        KidsLogUtil.log(
            Log.DEBUG, KidsLogTag.Community,
            "升级用户，不弹出消息"
        )
        return
    }
    // endregion

    // region ONCE_KEY_NEW_USER_PUBLISH 弹出过了
    val onceKey = "ONCE_KEY_NEW_USER_PUBLISH"
    val persistedMap = Once.persistedMap
    if (persistedMap != null) {
        // Any recorded timestamp for this key means the flow already ran for this install.
        val times = persistedMap.getTimestamps(onceKey)
        if (times.isNotEmpty() && times.size > 0) {
            KidsLogUtil.log(
                Log.DEBUG, KidsLogTag.Community,
                "标记弹出过了"
            )
            return
        }
    }
    // Recorded before any popup or request, so a later failure or early return still counts as the
    // one run.
    Once.recordOccurrence(onceKey)
    // endregion

    // region 关注/点赞 开关配置判断, break
    KidsLogUtil.log(
        Log.DEBUG, KidsLogTag.Community,
        "【消息】新用户首次发布作品，弹窗逻辑 followEnable = %s, likeEnable = %s",
        followConfigEnable,
        likeConfigEnable
    )
    val msgResp: NewFansMsgResp?
    if (followConfigEnable) {
        // region 关注
        val officialInfo = viewModel.newUserOfficialFollow()
        if (officialInfo != null) {
            // Built locally from the official account's info, so NewFansMsgPopup gets a one-fan
            // response without a server fetch.
            msgResp = NewFansMsgResp().apply {
                newFansCount = 1
                fans = listOf(
                    NewFansMsgResp.Fans().apply {
                        userID = officialInfo.userID
                        nickName = officialInfo.nickName
                    }
                )
            }
            // 展示弹窗
            val msgPopup = NewFansMsgPopup(this, msgResp)
            msgPopup.show()

            KidsLogUtil.log(
                Log.DEBUG, KidsLogTag.Community,
                "【消息】新用户官方号关注成功，跳过点赞"
            )

            // 记录时间戳
            KidsSpUtil.putValueBySuffix(
                SpKeyColor.NewFansLastRequestTime,
                UserManager.getGameBindPlayId(),
                System.currentTimeMillis()
            )
            // Following the official account ends the flow, so the like path is skipped. The
            // last-request time stored just above is keyed by the game-bound play id.
            return
        }
        // endregion
    }
    if (!likeConfigEnable) {
        KidsLogUtil.log(
            Log.DEBUG, KidsLogTag.Community,
            "【消息】新用户首次发布作品，弹窗逻辑，配置关闭"
        )
        return
    }
    // endregion

    // region 点赞: 置位变量，bot点赞，刷新首页，展示弹窗
    pendingPopupShow = true

    // pendingPopupShow is set just above, so checkPopupOnResume stands aside while this block
    // waits and requests.
    try {
        // The wait is random, from 11 000 ms up to but not including 15 000 ms.
        val nextLong = Random.nextLong(11000, 15000)
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "等待%s秒 %s", nextLong, creationId)
        delay(nextLong)

        val botLikeResp = CommunityRequestManager.botLike(creationId)
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "bot点赞: num = %s", botLikeResp.likeNum)

        // region 刷新首页
        KidsSpUtil.putValue(SpKeyColor.MessageTotalCount, botLikeResp.likeNum)

        // A like count of zero falls through to polling. A positive count is shown now, or saved
        // in currentStep when the activity is not resumed or another popup is up.
        if (botLikeResp.likeNum > 0) {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // region 首页不在RESUMED状态
                currentStep = botLikeResp.likeNum.toInt()
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "bot点赞，等待首页RESUMED 弹窗")
                return
                // endregion
            } else if (XPopupStackManager.getInstance().hasPopups()) {
                // region 存在Popup弹窗展示, return
                currentStep = botLikeResp.likeNum.toInt()
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "bot点赞，存在Popup弹窗展示，延迟展示")
                return
                // endregion
            } else {
                // region 弹窗展示
                showMessagePopup(botLikeResp.likeNum.toInt())
                return
                // endregion
            }
        }
        // endregion
    } catch (e: Exception) {
        // A failed bot-like request is only logged, and the flow goes on to polling.
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "bot点赞，请求错误：%s", e.message)
        KidsLogUtil.printException(e)
    }
    // endregion

    // region 轮询: 等待10次，首页数据刷新，展示弹窗
    try {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "开始轮询")
        var repeatCount = 0
        while (true) {
            // Post-increment: the check sees 0 to 9 and breaks at 10, so at most ten one-minute
            // waits run, logged as rounds 1 to 10.
            if (repeatCount++ >= 10) {
                // 不符合条件
                break
            }
            delay(1.minutes)
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "第 %s 次轮询", repeatCount)

            // The first positive difference ends polling. It is shown or saved in currentStep
            // under the same rules as the bot-like result.
            val likeCount = viewModel.requestDiffMessageCount()
            if (likeCount > 0) {
                // 符合条件
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // region 首页不在RESUMED状态
                    currentStep = likeCount
                    KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "第 %s 次轮询 等待首页RESUMED 弹窗", repeatCount)
                    // endregion
                } else if (XPopupStackManager.getInstance().hasPopups()) {
                    // region 存在Popup弹窗展示, return
                    currentStep = likeCount
                    KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "轮询，存在Popup弹窗展示，延迟展示")
                    // endregion
                } else {
                    // region 弹窗展示
                    showMessagePopup(likeCount)
                    // endregion
                }
                return
            }
        }
    } catch (e: Exception) {
        // loop关闭
        KidsLogUtil.printException(e)
    }
    // endregion

    pendingPopupShow = false
}
