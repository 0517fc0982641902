/*
 * After a 500 ms wait, shows one paint guide on the activity, chosen by guideType. Types 1, 2, 3,
 * 8 and 9 each start one guide, while null or any other value does nothing.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.delay

class RxGuideTask(private val guideType: Int?, private val activity: BasePaintEditActivity<ViewBinding>) {

    suspend fun run() {
        // delay suspends the coroutine, so if the caller's scope is cancelled during the wait, no
        // guide is shown.
        delay(500)
        when (guideType) {
            1 -> { // 填色引导
                activity.paintGuideHelper.showFillColorGuide(
                    layoutPalette = activity.layoutPalette,
                    glSurfaceView = activity.paintSurfaceView,
                    ivFill = activity.ivgRevoke
                )
            }

            2 -> {
                activity.paintGuideHelper.showBrightnessGuide(activity.layoutPalette)
            }

            3 -> {
                activity.showEffectGuide()
            }

            8 -> {
                activity.paintGuideHelper.handleShowRevokePopTips(activity.tvMsgBubble)
            }

            9 -> {
                activity.paintGuideHelper.showScaleGuide(activity.paintSurfaceView, activity.ivScale)
            }
        }
    }
}
