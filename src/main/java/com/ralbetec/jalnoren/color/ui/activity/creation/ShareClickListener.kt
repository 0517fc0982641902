/*
 * Handles a tap on the share button. It ignores taps within clickInterval, plays a click sound,
 * reports the share click to both analytics points and then calls the activity's handleShare.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

class ShareClickListener(private val clickInterval:Long,private val activity: ColorCreationActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickInterval)) return
        SoundManager.getInstance().playClick()
        val eventName = "分享"
        AioClickPoint.communityDetailClick(eventName)
        // categoryId is sent as a string, matching the other detail listeners.
        MainSharjahPoint.reportCommunityDetailClick(eventName, activity.paintingIdPointParam, activity.creationId, activity.categoryId.toString(), activity.functionPointParam)
        activity.handleShare()
    }
}
