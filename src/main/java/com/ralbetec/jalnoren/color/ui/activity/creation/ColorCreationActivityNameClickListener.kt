/*
 * Plays a click sound, reports the tap to AioClickPoint and MainSharjahPoint under one shared
 * label, then calls the host's openPersonal; a tap flagged by isFastClick is dropped first.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

internal class ColorCreationActivityNameClickListener(
    private val clickIntervalMillis: Long,
    private val hostActivity: ColorCreationActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickUtils.isFastClick(view, clickIntervalMillis)) {
            return
        }

        SoundManager.getInstance().playClick()
        AioClickPoint.communityDetailClick("点击名字")
        // The remaining arguments are read from the host on each tap, so they reflect its current
        // state; categoryId is sent as a string.
        MainSharjahPoint.reportCommunityDetailClick(
            "点击名字",
            hostActivity.paintingIdPointParam,
            hostActivity.creationId,
            hostActivity.categoryId.toString(),
            hostActivity.functionPointParam,
        )
        hostActivity.openPersonal()
    }
}
