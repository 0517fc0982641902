/*
 * Drawing surface for sticker painting. It builds its renderer from the view's camera and GL
 * thread dispatcher. load() hands the parameters to the renderer, redraws, and zooms around the
 * view centre. showComplete() reports the finish and completion stats, marks the work as saved,
 * and saves the rendered bitmap. It then suspends until the completion popup is dismissed.
 */
package com.ralbetec.jalnoren.color.core.sticker

import android.content.Context
import android.util.AttributeSet

import com.jalnoren.color.analytics.sharjah.point.PaintSharjahPoint
import com.jalnoren.color.xpopup.core.PopupCallBack
import com.jalnoren.color.xpopup.core.xpopup.BaseXPopup
import com.ralbetec.jalnoren.color.core.PaintParam
import com.ralbetec.jalnoren.color.core.base.BasePaintGLSurfaceView
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam
import com.ralbetec.jalnoren.color.ui.popup.complete.DiyStickerCompletePopup
import com.ralbetec.jalnoren.color.util.PaintDrawTimeHelper

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 功能：贴贴画的画布 View
 *
 */
class StickerPaintGLSurfaceView(
    context: Context, attrs: AttributeSet?
) : BasePaintGLSurfaceView<StickerPaintGLRender>(context, attrs) {
    override fun createRender(): StickerPaintGLRender {
        return StickerPaintGLRender(camera, glThreadDispatcher)
    }

    suspend fun load(param: PaintParam) {
        render.load(param)
        requestRender()
        // Uses the current view size, so the zoom is centred only once the view has been laid out;
        // before that width and height are 0.
        gestureHandler.enterScale(width / 2f, height / 2f)
    }

    suspend fun showComplete(param: EditPageOpenParam) {
        reportPaintFinish()
        val themeId = param.themeId
        val paintTime = PaintDrawTimeHelper.getPaintUseTime()
        val onceOptionCount = this.onceOptionCount
        // Sends an empty tool id when there is no current resource or it has no tool.
        val toolId = render.currentResource?.toolResEnum?.id ?: ""
        PaintSharjahPoint.reportPaintComplete(onceOptionCount,
            themeId,
            paintTime,
            "画作",
            toolId)
        operatorHelper.setSave()
        // 保存到本地
        val io = render.generateBitmap()
        // When saving yields null, the method returns at once and no popup is shown, so the caller
        // is not held.
        val bitmap = render.saveRecord(io) ?: return

        // The caller stays suspended here until the popup's dismiss callback resumes it.
        suspendCancellableCoroutine { cont ->
            val popup = DiyStickerCompletePopup(context, mainSupervisorScope, param, bitmap)
            popup.setCallBack(object : PopupCallBack<BaseXPopup> {
                override fun onShow(popup: Any?) {
                }

                override fun onDismiss(popup: Any?) {
                    // The guard stops a second dismiss callback from resuming a continuation that
                    // has already finished, which would throw.
                    if (!cont.isCompleted) {
                        cont.resume(Unit)
                    }
                }

            })
            popup.show()
        }
    }
}
