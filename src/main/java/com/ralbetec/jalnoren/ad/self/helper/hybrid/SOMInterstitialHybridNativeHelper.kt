/*
 * Interstitial variant that renders through SOMNativeHelper. On close it releases the placement's
 * video and audio playback and the helper's web resources, then defers to the base interstitial
 * close logic.
 */
package com.ralbetec.jalnoren.ad.self.helper.hybrid

import android.content.Context
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper

class SOMInterstitialHybridNativeHelper(context: Context) :
    BaseNativeInterstitialHelper(context) {
    override fun getNativeHelper(context: Context): BaseNativeHelper {
        return SOMNativeHelper(context)
    }

    override fun callbackInterstitialClose(
        param: AdParam.Base,
        listener: IAdListener.InterstitialListener,
        manualClose: Boolean
    ) {
        // The releases happen before super, so media is freed before the base class processes the
        // close.
        VideoHelper.getDefault().release(placementId, param.scene)
        AudioHelper.getDefault().release(placementId)
        // Skipped when mHelper is not a SOMNativeHelper.
        if (mHelper != null && mHelper is SOMNativeHelper) {
            (mHelper as SOMNativeHelper).releaseWebResource()
        }
        super.callbackInterstitialClose(param, listener, manualClose)
    }
}
