/*
 * Gives the native-banner base a new NextGenNativeHelper on each getNativeHelper call, with its ad
 * choices icon set to the top-right corner before it is returned.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper.hybrid

import android.content.Context

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper
import com.ralbetec.jalnoren.ad.nextgen.helper.NextGenNativeHelper

class NextGenBannerHybridNativeHelper (context: Context):BaseNativeBannerHelper (context){
    override fun getNativeHelper(context: Context): BaseNativeHelper {
        val nativeHelper= NextGenNativeHelper (context)
        nativeHelper.adChoicesPlacement = AdChoicesPlacement.TOP_RIGHT
        return nativeHelper
    }
}
