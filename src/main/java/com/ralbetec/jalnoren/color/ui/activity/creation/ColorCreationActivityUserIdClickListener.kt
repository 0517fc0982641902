/*
 * Follows the same steps as the avatar and name listeners: drop a tap flagged by isFastClick, play
 * a click sound, report to both analytics points, then call openPersonal.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

internal class ColorCreationActivityUserIdClickListener(
    private val clickIntervalMillis: Long,
    private val hostActivity: ColorCreationActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickUtils.isFastClick(view, clickIntervalMillis)) {
            return
        }

        SoundManager.getInstance().playClick()
        // Both report calls must carry the same label, since it is the only value that tells this
        // tap apart from avatar and name taps.
        AioClickPoint.communityDetailClick("点击UserID")
        MainSharjahPoint.reportCommunityDetailClick(
            "点击UserID",
            hostActivity.paintingIdPointParam,
            hostActivity.creationId,
            hostActivity.categoryId.toString(),
            hostActivity.functionPointParam,
        )
        hostActivity.openPersonal()
    }
}
