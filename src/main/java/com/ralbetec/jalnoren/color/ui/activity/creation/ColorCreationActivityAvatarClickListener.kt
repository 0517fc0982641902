/*
 * Handles a tap in ColorCreationActivity by playing a click sound, reporting the tap to
 * AioClickPoint and MainSharjahPoint with one label, then calling the host's openPersonal.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

internal class ColorCreationActivityAvatarClickListener(
    private val clickIntervalMillis: Long,
    private val hostActivity: ColorCreationActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A tap that ClickUtils.isFastClick flags for this view against clickIntervalMillis is
        // dropped before any sound, report or navigation.
        if (ClickUtils.isFastClick(view, clickIntervalMillis)) {
            return
        }

        SoundManager.getInstance().playClick()
        // Only this label separates avatar taps from name and user-ID taps; keep it equal to
        // reportCommunityDetailClick's label.
        AioClickPoint.communityDetailClick("点击头像")
        MainSharjahPoint.reportCommunityDetailClick(
            "点击头像",
            hostActivity.paintingIdPointParam,
            hostActivity.creationId,
            hostActivity.categoryId.toString(),
            hostActivity.functionPointParam,
        )
        // Navigation runs only after both reports have been sent.
        hostActivity.openPersonal()
    }
}
