/*
 * Handles taps on the background music button. A tap within the click interval of the previous one
 * is ignored. Otherwise it plays a click sound, opens the music selection popup and reports a
 * button click event.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.view.View
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.ralbetec.jalnoren.color.ui.popup.bgm.SelectBgmPopup
import com.ralbetec.jalnoren.color.util.EditBgmHelper

class InitListenerSoundClickListener(
    val clickIntervalMillis: Long,
    val activity: ColorStickerEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickIntervalMillis)) {
            return
        }
        SoundManager.getInstance().playClick()
        
        val selectBgmPopup = SelectBgmPopup(activity)
        selectBgmPopup.show()

        // 上报事件
        val id = EditBgmHelper.getCurrentBgmEnum().name
        val source = AioClickPoint.defaultSource
        val point = AiolosPoint(AiolosEvent.COMMON_DRAW_BGM_BUTTON_CLICK)
        point.pageName = id
        point.report()
    }
}
