/*
 * Back-step listener for the sticker edit screen. After filtering out fast repeat taps, it plays a
 * click sound and reports the model-page step event. It then asks the activity to save before
 * going back.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.view.View
import com.jalnoren.color.analytics.point.color.AioDiyPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager

class InitViewSoundClickListener(
    val clickIntervalMillis: Long,
    val activity: ColorStickerEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickIntervalMillis)) {
            return
        }
        SoundManager.getInstance().playClick()
        // 埋点上报
        AioDiyPoint.reportModelPage("饰品", "上一步")
        
        // 返回保存
        activity.onBackSave()
    }
}
