/*
 * Marks the app's Glide module so that Glide's annotation processor generates the app-wide Glide
 * API.
 */
package com.jalnoren.plugin.base.utils.imageloader

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class ApplicationGlideModule : AppGlideModule()
