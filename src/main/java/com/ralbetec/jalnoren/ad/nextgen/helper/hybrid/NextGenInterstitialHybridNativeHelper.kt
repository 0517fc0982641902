/*
 * Lets the native-interstitial base render through a new NextGenNativeHelper on each call, leaving
 * its ad choices placement unset, unlike the banner variant.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper.hybrid

import android.content.Context

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper
import com.ralbetec.jalnoren.ad.nextgen.helper.NextGenNativeHelper

class NextGenInterstitialHybridNativeHelper (context: Context):BaseNativeInterstitialHelper (context){
    override fun getNativeHelper(context: Context): BaseNativeHelper {
        return NextGenNativeHelper (context)
    }
}
