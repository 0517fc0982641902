/*
 * Tags ad reporting with the sticker bar label. It then shows the sticker subscription
 * interstitial, but only while the activity is at least resumed.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import androidx.lifecycle.Lifecycle
import com.jalnoren.color.analytics.point.ad.AioAdPoint
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra

internal suspend fun ColorStickerEditActivity.showStickerSubscribe() {
    // The label is set even when the popup is skipped.
    AioAdPoint.adLabel = "贴纸栏"

    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        SubscribePao.showSubscribeInterstitialPopup(
            this,
            SubscribePopupExtra.Type.StickerPaint
        )
    }
}
