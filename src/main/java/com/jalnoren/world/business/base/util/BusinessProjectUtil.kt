package com.jalnoren.world.business.base.util

/**
 * This app is the world project (home com.ralbetec.jalnoren.world).
 */
object BusinessProjectUtil {
    @JvmStatic
    fun getProjectType(): ProjectType = ProjectType.World
}
