/*
 * Lazily reads the context cache directory once, shared across all receivers.
 */
package com.ralbetec.jalnoren.color.repository

import com.ralbetec.android.base.BBModuleManager
import java.io.File

private val MainCommunityRepository.cacheDir: File by lazy {
    BBModuleManager.getContext().cacheDir
}
