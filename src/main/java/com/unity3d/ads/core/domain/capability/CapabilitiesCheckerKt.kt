@file:JvmName("CapabilitiesCheckerKt")

package com.unity3d.ads.core.domain.capability

/**
 * Returns true if [className] can be resolved, without initializing it, using the ClassLoader of
 * [CapabilitiesChecker].
 */
internal fun isClassResolvable(className: String): Boolean = runCatching {
    // Passing false keeps static initializers from running. Any Throwable, including linkage
    // errors, counts as absent.
    Class.forName(className, false, CapabilitiesChecker::class.java.classLoader)
}.isSuccess
