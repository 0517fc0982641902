/*
 * Reports up to three WorkManager-related flags. Two come from class presence through the injected
 * predicate. The third comes from asking the package manager whether this app declares the
 * androidx.startup InitializationProvider component. Flags are appended in a fixed order and
 * checked independently, so any subset may come back.
 */
package com.unity3d.ads.core.domain.capability

import android.content.ComponentName
import android.content.Context
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android

/**
 * Reports WorkManager capability flags via presence checks on optional dependencies
 * (WorkManager itself, the WorkManager database implementation, and the androidx.startup provider).
 */
class WorkManagerCapabilitiesChecker(
    private val context: Context,
    private val isClassPresent: (String) -> Boolean = ::isClassResolvable,
) : CapabilitiesChecker {

    override operator fun invoke(): List<Android.Capability> = buildList {
        if (isClassPresent(WORK_MANAGER)) add(Android.Capability.CAPABILITY_WORK_MANAGER)
        if (isClassPresent(WORK_DATABASE_IMPL)) {
            add(Android.Capability.CAPABILITY_WORK_MANAGER_DATABASE_IMPL)
        }
        if (isStartupProviderRegistered()) {
            add(Android.Capability.CAPABILITY_ANDROIDX_STARTUP_PROVIDER)
        }
    }

    /**
     * getProviderInfo throws when the component is not declared for this package, and runCatching
     * turns that, or any other failure, into false.
     */
    private fun isStartupProviderRegistered(): Boolean = runCatching {
        context.packageManager.getProviderInfo(
            ComponentName(context.packageName, STARTUP_PROVIDER_CLASS),
            NO_MATCH_FLAGS,
        )
    }.isSuccess

    companion object {
        const val WORK_MANAGER = "androidx.work.WorkManager"
        const val WORK_DATABASE_IMPL = "androidx.work.impl.WorkDatabase_Impl"
        const val STARTUP_PROVIDER_CLASS = "androidx.startup.InitializationProvider"
        /**
         * A flags value of 0 requests no extra provider details, since only whether the lookup
         * succeeds matters.
         */
        private const val NO_MATCH_FLAGS = 0
    }
}
