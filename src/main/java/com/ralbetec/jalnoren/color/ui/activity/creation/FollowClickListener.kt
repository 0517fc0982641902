/*
 * Handles a tap on the follow button, which acts as a toggle driven by activity.isFollowed. Every
 * accepted tap plays a click sound and reports a shared click event. Each branch then reports its
 * own detail-click event to both analytics points. For an already followed author, it opens
 * FollowUserPopup, whose confirm runs FollowUserAction. Otherwise it clears the pending
 * follow-tips job and bubble and calls handleFollowUser directly with false.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.view.View
import androidx.core.view.isVisible
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.ralbetec.jalnoren.color.util.safeCancel
import com.jalnoren.color.utils.sound.SoundManager
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import com.ralbetec.jalnoren.color.ui.popup.FollowUserPopup

/** 关注点击事件类 */
class FollowClickListener(private val clickInterval: Long, private val activity: ColorCreationActivity, private val detail: CommunityDetailResp) : View.OnClickListener {

    override fun onClick(v: View) {
        // Taps on this view closer together than clickInterval are ignored.
        if (ClickUtils.isFastClick(v, clickInterval)) return
        SoundManager.getInstance().playClick()
        val event = AiolosEvent.COMMUNITY_CREATION_DEL_FOLLOW_CLICK
        AioClickPoint(event).report()
        if (activity.isFollowed) {
            val eventName = "取消关注"
            AioClickPoint.communityDetailClick(eventName)
            MainSharjahPoint.reportCommunityDetailClick(eventName, activity.paintingIdPointParam, activity.creationId, activity.categoryId.toString(), activity.functionPointParam)
            // Nothing changes here; handleFollowUser runs only if the popup's confirm callback
            // fires.
            FollowUserPopup.show(activity, FollowUserAction(activity, detail))
        } else {
            // The tips job is cancelled and its reference cleared, and the bubble is hidden,
            // before following.
            activity.followTipsJob?.let { it.safeCancel() }
            activity.followTipsJob = null
            activity.binding.bubbleTop.isVisible = false
            val eventName = "关注按钮"
            AioClickPoint.communityDetailClick(eventName)
            MainSharjahPoint.reportCommunityDetailClick(eventName, activity.paintingIdPointParam, activity.creationId, activity.categoryId.toString(), activity.functionPointParam)
            // The author's user ID comes from the detail passed into this listener, not from the
            // activity.
            activity.handleFollowUser(detail.userID, false)
        }
    }
}
