package com.jalnoren.world.component.util.base

import android.os.Bundle
import com.ralbetec.jalnoren.base.BBHelper

/** The app's manifest meta-data, read once (only what gameroute calls). */
object KidsMetaDataUtil {
    @JvmField
    val metaData: Lazy<Bundle?> = lazy { BBHelper.getAppMetaData() }

    /** The meta-data string under key, or null when absent. */
    @JvmStatic
    fun getMetaString(key: String?): String? = metaData.value?.get(key)?.toString()
}
