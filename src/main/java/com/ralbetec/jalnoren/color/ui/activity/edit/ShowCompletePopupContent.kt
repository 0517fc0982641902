/*
 * Shows the drawing-complete popup over the sticker edit page and reports the completion to
 * analytics. The popup is built from the activity's open parameters, sticker layout, rendered
 * bitmap and save state. Its callbacks pause the shared paint timer while it is visible and resume
 * it afterwards. After show() is called, a click point, a detailed Sharjah point and a model-page
 * point are each reported once per call.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.analytics.point.color.AioDiyPoint
import com.jalnoren.color.analytics.point.color.AioThemePoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.lxj.xpopup.interfaces.SimpleCallback
import com.ralbetec.jalnoren.color.ui.popup.complete.DrawCompletePopup
import com.ralbetec.jalnoren.color.ui.view.PhotoFrameLayout
import com.ralbetec.jalnoren.color.util.PaintDrawTimeHelper
import com.ralbetec.jalnoren.color.util.ifModelPaint
import com.ralbetec.jalnoren.color.util.ifModelPaintV2
import com.ralbetec.jalnoren.color.util.toTypeString

/**
 * 文件说明：展示绘制完成弹窗并上报完成相关 Point。
 */
internal fun ColorStickerEditActivity.showCompletePopupContent(bitmap: Bitmap, photoFramePath: String) {
    // Counted before the popup is built, so the reported sticker number reflects the layout as it
    // stood when drawing finished.
    val sticker = binding.diyThemeLayout.stickerCount()
    val popup = DrawCompletePopup(
        this,
        openParam,
        binding.diyThemeLayout,
        bitmap,
        lifecycleScope,
        paintDrawExitEvent,
        photoFramePath,
        hasPendingSave,
        continueEdit,
    )
    popup.setXPopupCallback(object : SimpleCallback() {
        override fun onDismiss() {
            // 恢复计时
            PaintDrawTimeHelper.resume()
            // Only re-enables the sticker layout when it is currently not editable, so closing the
            // popup always leaves it editable.
            if (!binding.diyThemeLayout.isEditable()) {
                binding.diyThemeLayout.setEditable(true)
            }
        }

        override fun onShow() {
            // 暂停计时
            PaintDrawTimeHelper.pause()
            // Moves the loading indicator to its end once the popup is actually shown.
            paintLoadingController.progressToEnd()
        }
    })
    popup.show()
    val point: AiolosPoint = AioClickPoint(AiolosEvent.COMMON_DRAW_COMPLETE)
    point.pageName = ifModelPaint(themeId, isModelPaint)
    // extra carries a bucket of the draw count, while the Sharjah point below sends the raw
    // drawCount.
    point.extra = AioThemePoint.countBucket(openParam.drawCount)
    point.report()
    val photoFrameReportName =
        PhotoFrameLayout.getPhotoFrameReportName(binding.photoFrameLayout.lastFramePath)
    val paintID = ifModelPaintV2(themeId, isModelPaint)
    // Read from the same PaintDrawTimeHelper timer that the popup callbacks pause and resume.
    val paintUseTime = PaintDrawTimeHelper.getPaintUseTime()
    val drawTimes = openParam.drawCount
    val isModel = isModelPaint.toTypeString()
    val sharjahPoint = SharjahPoint(SharjahEvent.PaintDrawComplete)
    // addParam takes the value first and the report key second.
    sharjahPoint.addParam(paintID, "paintingID")
    sharjahPoint.addParam(paintUseTime, "spendTime")
    sharjahPoint.addParam(sticker, "stickerNumber")
    sharjahPoint.addParam(photoFrameReportName, "pictureFrame")
    sharjahPoint.addParam(drawTimes, "drawTimes")
    sharjahPoint.addParam(isModel, "function")
    sharjahPoint.report()
    AioDiyPoint.reportModelPage("饰品", "下一步")
}
