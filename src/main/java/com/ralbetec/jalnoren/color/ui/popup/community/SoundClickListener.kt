/*
 * Click handler for the follow button in the tips popup. It debounces the click, plays a click
 * sound and reports analytics unless the event's from value is one specific page label. It then
 * follows the event's user in the popup's scope behind a loading dialog, swaps the follow icon
 * according to the result, waits one second and fades the popup out.
 */
package com.ralbetec.jalnoren.color.ui.popup.community

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.rxbus.event.FollowUserTipsEvent
import com.jalnoren.plugin.color.R
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import com.ralbetec.jalnoren.color.util.CommunityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickSoundPlayer

class SoundClickListener(
    private val debounceMillis: Long,
    private val event: FollowUserTipsEvent.Show,
    private val popup: FollowUserTipsPopup,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A click within debounceMillis of the previous one is dropped before any sound, reporting
        // or request.
        if (ClickUtils.isFastClick(v, debounceMillis)) return
        ClickSoundPlayer.play(v)
        if (event.from != "个人中心页") {
            // 上报关注按钮点击
            MainSharjahPoint.reportCommunityPageAction(
                "",
                "",
                "关注按钮",
                ""
            )
            AioClickPoint.communityCreationClick("关注按钮", "")
        }
        val loadingPopup = LoadingPopup(popup.context, false)
        // Launching in popup.scope ties the request to the popup, so detaching the popup cancels
        // it.
        popup.scope.launch {
            withContext(Dispatchers.Main) { loadingPopup.show() }
            try {
                val followed = CommunityHelper.followUser(event.userId, false)
                // A true result shows the un-follow icon; false keeps or restores the follow icon.
                if (followed) {
                    popup.binding.ivFollow.setImageResource(R.drawable.color_ic_btn_un_follow)
                } else {
                    popup.binding.ivFollow.setImageResource(R.drawable.color_ic_btn_follow)
                }
                // Leaves the new icon visible for one second before the fade starts.
                delay(1000L)
                popup.animateHide()
            } finally {
                // Closes the loading dialog whether followUser returns or throws.
                withContext(Dispatchers.Main) { loadingPopup.dismiss() }
            }
        }
    }
}
