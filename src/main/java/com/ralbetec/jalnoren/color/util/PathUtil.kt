/*
 * Detects paths carrying the android_asset file prefix and removes every occurrence of that
 * prefix.
 */
package com.ralbetec.jalnoren.color.util

/**
 * 路径相关的工具方法
 */
object PathUtil {

    const val ASSET_FILE_PREFIX = "file:///android_asset/"

    @JvmStatic
    fun isAssetPath(path: String?) = path?.startsWith(ASSET_FILE_PREFIX) == true

    @JvmStatic
    fun subAssetPath(path: String): String = path.replace(ASSET_FILE_PREFIX, "")

}
