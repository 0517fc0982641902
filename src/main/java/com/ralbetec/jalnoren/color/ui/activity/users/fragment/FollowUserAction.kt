/*
 * Follows one listed user when invoked: it launches in the fragment's lifecycle scope, shows the
 * loading popup on the main thread, calls followUser with true, then dismisses the popup.
 */
package com.ralbetec.jalnoren.color.ui.activity.users.fragment

import androidx.lifecycle.lifecycleScope
import com.ralbetec.jalnoren.color.data.item.CommunityUserItem
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FollowUserAction(
    private val loadingPopup: LoadingPopup,
    private val fragment: MyFansFragment,
    private val item: CommunityUserItem
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                loadingPopup.show()
            }
            try {
                fragment.viewModel.followUser(item.userId, true)
            } finally {
                withContext(Dispatchers.Main) {
                    loadingPopup.dismiss()
                }
            }
        }
    }
}
