/*
 * Unfollows one listed user as a suspend call, so the caller supplies the coroutine; it mirrors
 * FollowUserAction but passes false to followUser.
 */
package com.ralbetec.jalnoren.color.ui.activity.users.fragment

import com.ralbetec.jalnoren.color.data.item.CommunityUserItem
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UnfollowUserAction(
    loadingPopup: LoadingPopup,
    fragment: MyFansFragment,
    item: CommunityUserItem
) {
    withContext(Dispatchers.Main) {
        loadingPopup.show()
    }
    try {
        fragment.viewModel.followUser(item.userId, false)
    } finally {
        // Runs in finally, so the popup is dismissed even when followUser throws.
        withContext(Dispatchers.Main) {
            loadingPopup.dismiss()
        }
    }
}
