/*
 * Polls the view model for the number of new messages and shows the message popup only when the
 * count is positive, the activity is resumed and no other popup is stacked; otherwise it stores
 * the count in currentStep so it can be shown later. Any exception is logged and swallowed.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

import android.util.Log
import androidx.lifecycle.Lifecycle
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.xpopup.XPopupStackManager
import kotlinx.coroutines.CoroutineScope

internal class ColorMainActivityRequestAndShowMessagePopup(private val activity: ColorMainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "开始，前后台切换的隔天轮询")
            val count = activity.viewModel.requestDiffMessageCount()
            // A zero or negative count leaves currentStep untouched.
            if (count <= 0) return

            if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                activity.currentStep = count
                return
            }

            val hasPopups = XPopupStackManager.getInstance().hasPopups()
            if (hasPopups) {
                activity.currentStep = count
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "前后台，存在Popup弹窗展示，延迟展示")
                return
            }
            activity.showMessagePopup(count)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
        }
    }
}
