package com.ralbetec.jalnoren.color.ui.activity.users.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter4.BaseQuickAdapter
import com.ralbetec.jalnoren.color.data.item.CommunityUserItem
import com.ralbetec.jalnoren.color.ui.popup.FollowUserPopup
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import kotlinx.coroutines.launch

/**
 * Fans list follow button: a fan not followed back is followed at once (FollowUserAction); a
 * followed one is unfollowed only after the confirm popup (UnfollowUserAction).
 */
internal class FollowButtonClickListener(private val fragment: MyFansFragment, private val which: Int) :
    BaseQuickAdapter.OnItemChildClickListener<CommunityUserItem> {
    override fun onItemClick(adapter: BaseQuickAdapter<CommunityUserItem, *>, view: View, position: Int) {
        val item = adapter.getItem(position) ?: return
        val loadingPopup = LoadingPopup(fragment.requireActivity())
        if (!item.isFollow) {
            FollowUserAction(loadingPopup, fragment, item).invoke()
            return
        }
        fragment.followUserPopup = FollowUserPopup.show(fragment.requireActivity()) {
            fragment.lifecycleScope.launch { UnfollowUserAction(loadingPopup, fragment, item) }
        }
    }
}
