/*
 * Debug entry that waits 500 ms, then shows the guide matching the posted type code.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import com.ralbetec.jalnoren.color.ui.popup.guide.DoubleFingerGuidePopup
import kotlinx.coroutines.delay

// type codes: 1 fill color, 2 brightness, 8 revoke tips, 9 scale, 11 double finger
internal suspend fun ColorEditActivity.showGuideForDelay(type: Int?): Unit = delay(500).run {
    // Null, and any code other than the five handled, shows nothing.
    when (type) {
        9 ->
            guideHelper.showScaleGuide(binding.glSurfaceView, binding.ivScale)

        1 ->
            guideHelper.showFillColorGuide(
                binding.layoutPalette, binding.glSurfaceView, binding.ivForward
            )

        2 -> guideHelper.showBrightnessGuide(binding.layoutPalette)
        11 -> DoubleFingerGuidePopup(this@showGuideForDelay, binding.glSurfaceView).show()
        8 -> guideHelper.handleShowRevokePopTips(binding.tvMsgBubble)
    }

}
