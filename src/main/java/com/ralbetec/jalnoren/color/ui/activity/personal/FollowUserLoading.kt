/*
 * Runs a follow-user request through the personal page's view model while a loading popup is
 * shown. Showing and dismissing the popup both switch to the main thread.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 关注用户期间展示加载弹窗，结束或失败后关闭弹窗，失败时继续抛出异常。
 */
internal suspend fun ColorPersonalActivity.followUserWithLoading(
    popup: LoadingPopup, userId: Int
) {
    withContext(Dispatchers.Main) {
        popup.show()
    }
    try {
        personalViewModel.followUser(userId)
    } catch (throwable: Throwable) {
        // The popup is dismissed before the error is rethrown, so a failed follow does not leave
        // it on screen.
        withContext(Dispatchers.Main) {
            popup.dismiss()
        }
        throw throwable
    }
    withContext(Dispatchers.Main) {
        popup.dismiss()
    }
}
