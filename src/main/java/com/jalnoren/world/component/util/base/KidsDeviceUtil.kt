package com.jalnoren.world.component.util.base

import com.jalnoren.utils.UIUtil

/** Device facts the game route tables answer (only what gameroute calls). */
object KidsDeviceUtil {
    /** A large or bigger screen counts as a tablet. */
    @JvmStatic
    fun isTablet(): Boolean = UIUtil.isTablet()
}
