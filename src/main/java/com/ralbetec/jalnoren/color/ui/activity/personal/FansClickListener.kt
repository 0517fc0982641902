/*
 * Handles taps on the fans entry. Past a fast-click guard, it plays the click sound, calls the
 * activity's openFollowFans with 1, and then reports the tap to both analytics points.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

/**
 * 功能：粉丝列表点击监听器
 */
internal class FansClickListener(
    private val lastClickTime: Long,
    private val activity: ColorPersonalActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A fast click ends here, so nothing plays, nothing opens and nothing is reported.
        if (ClickUtils.isFastClick(view, lastClickTime)) {
            return
        }

        SoundManager.getInstance().playClick()

        // 打开粉丝列表
        activity.openFollowFans(1)

        // The flag chooses between the community-published events and the personal-page events.
        // Both pairs send the same label.
        if (activity.openParam.isSelfCreation) {
            AioClickPoint.communityPublishedClick("粉丝列表", null)
            MainSharjahPoint.reportCommunityPublishedClick("粉丝列表", "", "", "")
        } else {
            AioClickPoint.personalPageClick("粉丝列表", null)
            MainSharjahPoint.reportPersonalPageClick("粉丝列表", "")
        }
    }
}
