/*
 * Handles taps on the popup's cancel-publish control: taps that ClickUtils.isFastClick flags
 * within clickInterval are ignored, while others play a click sound, toggle the publish button
 * state through togglePublishButtonState and send two analytics events.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import android.view.View
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.util.ifModelPaintV2
import com.ralbetec.jalnoren.color.util.toTypeString

/**
 * 取消发布点击
 */
class CancelPublishClickListener(
    private val clickInterval: Long,
    private val popup: DrawCompletePopup
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickInterval)) {
            return
        }
        SoundManager.getInstance().playClick()
        popup.togglePublishButtonState(false, true)
        AioClickPoint.commonDrawCompleteClick( "取消发布", popup.paintComplete)
        // The category id is read from ThemeHelper's shared openThemeCategoryId at click time, not
        // from the popup.
        PaintSharjahPoint.reportDrawCompleteClick("取消",popup.themeId.ifModelPaintV2(popup.isModelPaint) ,
            ThemeHelper.openThemeCategoryId.toString(), popup.isModelPaint.toTypeString())
    }
}
