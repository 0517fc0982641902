/*
 * Decides, when the main activity returns to the foreground, whether to show the message popup. It
 * exits early while the startup popup chain runs, when the community module is hidden or when the
 * like config is off. Otherwise it waits five seconds and gives way to the new-user flow if that
 * flow has set pendingPopupShow. A count left in currentStep is consumed and shown once other
 * popups close; with no count, a countless popup is shown only when online.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import android.util.Log
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.util.CommunityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 回到前台时检查并展示消息弹窗
 */
internal suspend fun ColorMainActivity.checkPopupOnResume() {
    // region 正在处理启动弹窗链，不处理。
    if (popupChainRunning) {
        KidsLogUtil.log(
            Log.DEBUG, KidsLogTag.Community,
            "回到前台，检查展示弹窗，正在处理启动弹窗链"
        )
        // While popupChainRunning is set, resume checks are skipped entirely.
        return
    }
    // endregion

    // region 社区模块未展示
    val communityVisible = withContext(Dispatchers.IO) {
        // Read on the IO dispatcher, so the calling coroutine suspends instead of holding the main
        // thread.
        CommunityHelper.communityVisible()
    }
    if (!communityVisible) {
        return
    }
    // endregion

    // region 配置开关拦截
    if (!likeConfigEnable) {
        KidsLogUtil.log(
            Log.DEBUG, KidsLogTag.Community,
            "回到前台，检查展示弹窗，弹出配置关闭，不弹出"
        )
        return
    }
    // endregion

    // region 延迟5秒后检查新用户弹窗状态
    delay(1000 * 5)
    // Checked after the 5 000 ms wait, so a new-user flow that set this flag during the wait also
    // stops this path.
    if (pendingPopupShow) {
        KidsLogUtil.log(
            Log.DEBUG, KidsLogTag.Community,
            "回到前台，检查展示弹窗，正在处理新用户弹窗，不处理"
        )
        return
    }
    // endregion

    if (currentStep > 0) {
        // 存在待展示消息，等待其他弹窗关闭后展示
        waitPopupDismiss()
        val msg = currentStep
        // Cleared before showing, so a later resume cannot show the same count a second time.
        currentStep = 0

        KidsLogUtil.log(
            Log.DEBUG, KidsLogTag.Community,
            "回到前台，消息更新，展示弹窗 msg = %s",
            msg
        )
        showMessagePopup(msg)
    } else {
        // 不存在待展示消息，联网时等待其他弹窗关闭后展示消息弹窗
        if (KidsNetUtil.isConnected()) {
            waitPopupDismiss()
            showMessagePopup()
        }
    }
}
