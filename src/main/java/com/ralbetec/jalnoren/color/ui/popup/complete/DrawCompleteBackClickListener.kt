/*
 * Handles the back-to-main button on the draw-complete popup. Clicks repeated within the given
 * interval are ignored. Otherwise it plays a click sound and reports the click to two analytics
 * points with fixed labels, then asks the popup to return to the main screen.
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

class DrawCompleteBackClickListener(private val clickIntervalMillis: Long, private val popup: DrawCompletePopup) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Returning here skips sound, analytics and navigation for a repeated tap.
        if (ClickUtils.isFastClick(v, clickIntervalMillis)) return
        SoundManager.getInstance().playClick()
        AioClickPoint.commonDrawCompleteClick("回到主页", popup.paintComplete)
        PaintSharjahPoint.reportDrawCompleteClick(
            "首页",
            popup.themeId.ifModelPaintV2(popup.isModelPaint),
            ThemeHelper.getOpenThemeCategoryId().toString(),
            popup.isModelPaint.toTypeString()
        )
        popup.backToMain()
    }
}
