/*
 * Handles taps on the personal page's follow button by dropping fast repeat taps, playing a click
 * sound and recording analytics unless the page is in self-creation mode. It then calls the view
 * model's followUser with a modal loading popup kept up for the whole request. When
 * followUserState is already true, the request waits for the user to confirm in FollowUserPopup.
 * Otherwise it starts at once, after setting the activity's loadingFlag.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.ralbetec.jalnoren.color.ui.popup.FollowUserPopup
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FollowButtonClickListener(
    private val throttleMillis: Long,
    private val activity: ColorPersonalActivity,
    private val userId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A tap that ClickUtils reports as fast for this view and throttleMillis is dropped before
        // any sound, analytics or request.
        if (ClickUtils.isFastClick(v, throttleMillis)) return
        SoundManager.getInstance().playClick()
        // Already following: ask for confirmation before changing the state
        if (activity.personalViewModel.followUserState.value) {
            // Analytics are skipped when the page was opened in self-creation mode.
            if (!activity.openParam.isSelfCreation) {
                AioClickPoint.personalPageClick("取消关注", null)
                MainSharjahPoint.reportPersonalPageClick("取消关注", "")
            }
            // The lambda runs only after the user confirms, so no request is sent until then. It
            // then calls the same followUser as the follow branch.
            // Inside with(activity) a bare userId is the activity's own (Context.getUserId(), the
            // device user handle, 0 here), so the listener's userId is named.
            FollowUserPopup.show(activity) {
                with(activity) {
                    val loadingPopup = LoadingPopup(this, false)
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            // The popup is shown before followUser suspends, so it covers the
                            // request from start to end.
                            loadingPopup.show()
                        }
                        try {
                            personalViewModel.followUser(this@FollowButtonClickListener.userId)
                        } finally {
                            withContext(Dispatchers.Main) {
                                loadingPopup.dismiss()
                            }
                        }
                    }
                }
            }
        } else {
            // Only this branch sets loadingFlag, and it does so before the request starts.
            activity.loadingFlag = true
            if (!activity.openParam.isSelfCreation) {
                AioClickPoint.personalPageClick("关注按钮", null)
                MainSharjahPoint.reportPersonalPageClick("关注按钮", "")
            }
            with(activity) {
                val loadingPopup = LoadingPopup(this, false)
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        loadingPopup.show()
                    }
                    try {
                        // Both branches pass the same id, so the view model decides the resulting
                        // follow state.
                        personalViewModel.followUser(this@FollowButtonClickListener.userId)
                    } finally {
                        withContext(Dispatchers.Main) {
                            loadingPopup.dismiss()
                        }
                    }
                }
            }
        }
    }
}
