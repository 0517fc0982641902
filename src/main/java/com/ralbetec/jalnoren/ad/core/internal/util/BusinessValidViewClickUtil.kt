/*
 * Forwards a placement id to the valid-click callback of the platform's ad config, and does
 * nothing when the config or callback is null.
 */
package com.ralbetec.jalnoren.ad.core.internal.util

import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform

object BusinessValidViewClickUtil {
    fun validViewClick(placementId: String?) {
        val config = BBAdPlatform.getInstance().getAdConfig()
        config?.validClickCallBack?.onValidClick(placementId)
    }

    fun validViewClick(originParam: AdParam.Base) {
        validViewClick(originParam.getPlacementId())
    }
}
