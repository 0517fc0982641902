package com.jalnoren.world.component.util.base

/** Build switches shared by the utils. */
object KidsUtil {
    /** Debug: thread helpers keep the submitting stack, time each task and let its errors escape. */
    @JvmField
    var isDebug: Boolean = false

    /** Global switch for animated images (ImageController plays only while it is on). */
    @JvmField
    var canPlayAnimation: Boolean = true

    /** Where PermissionUtil sends a permission result (set by the app's init; none = nothing sent). */
    @JvmField
    var processStateHolder: unnamed.ProcessStateHolder? = null

    /** Whether KidsImageLoader checks a URL for a GIF before loading it. */
    @JvmField
    var gifCheckEnabled: Boolean = false
}
