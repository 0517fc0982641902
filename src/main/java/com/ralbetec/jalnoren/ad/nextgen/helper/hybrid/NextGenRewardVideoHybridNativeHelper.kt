/*
 * Lets the native rewarded-video base render through a new NextGenNativeHelper on each call,
 * leaving its ad choices placement unset, unlike the banner variant.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper.hybrid

import android.content.Context

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper
import com.ralbetec.jalnoren.ad.nextgen.helper.NextGenNativeHelper

class NextGenRewardVideoHybridNativeHelper (context: Context):BaseNativeRewardVideoHelper (context){
    override fun getNativeHelper(context: Context): BaseNativeHelper {
        return NextGenNativeHelper (context)
    }
}
