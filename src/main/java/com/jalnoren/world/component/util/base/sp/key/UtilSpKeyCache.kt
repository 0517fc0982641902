package com.jalnoren.world.component.util.base.sp.key

import com.jalnoren.world.component.util.base.sp.ISpKey

/** Cache folder paths KidsFileUtil remembers per system version, in "util_sp_cache" (only what it reads). */
enum class UtilSpKeyCache(override val defaultValue: Any?) : ISpKey {
    CacheEnvironmentDownloadCacheDirectory(""),
    CacheExternalStorageDirectory(""),
    CacheFileDir(""),
    CacheEnvironmentDataDirectory("");

    override val key: String
        get() = name

    override val fileName: String
        get() = "util_sp_cache"
}
