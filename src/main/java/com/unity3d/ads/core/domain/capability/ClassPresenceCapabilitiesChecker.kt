/*
 * Maps a fixed table of capabilities to fully qualified class names and reports each capability
 * whose class the injected predicate finds. The default predicate resolves classes without
 * initializing them, so probing runs no static initializers of the optional libraries. A different
 * predicate can be passed in to control which classes count as present.
 */
package com.unity3d.ads.core.domain.capability

import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android

/**
 * Reports capabilities detectable purely by the presence of an optional dependency on the classpath,
 * via a single generic probe table.
 */
class ClassPresenceCapabilitiesChecker(
    private val isClassPresent: (String) -> Boolean = ::isClassResolvable,
) : CapabilitiesChecker {

    /**
     * The result follows PROBES order. For example, with only okhttp3.OkHttpClient resolvable, it
     * returns just CAPABILITY_OKHTTP3, and with none present it returns an empty list.
     */
    override operator fun invoke(): List<Android.Capability> =
        PROBES
            .filter { (_, className) -> isClassPresent(className) }
            .map { (capability, _) -> capability }

    companion object {
        /**
         * Each pair is a capability mapped to a class name. Supporting another optional dependency
         * means adding one pair here, with the class name spelled exactly as the ClassLoader
         * resolves it.
         */
        val PROBES = listOf(
            Android.Capability.CAPABILITY_CRONET to
                "org.chromium.net.CronetEngine",
            Android.Capability.CAPABILITY_CRONET_FALLBACK_PROVIDER to
                "org.chromium.net.impl.JavaCronetProvider",
            Android.Capability.CAPABILITY_OKHTTP3 to
                "okhttp3.OkHttpClient",
            Android.Capability.CAPABILITY_PLAY_SERVICES_BASE to
                "com.google.android.gms.common.GoogleApiAvailability",
            Android.Capability.CAPABILITY_OMID to "com.iab.omid.library.unity3d.Omid",
            Android.Capability.CAPABILITY_INSTALL_REFERRER to
                "com.android.installreferrer.api.InstallReferrerClient",
            Android.Capability.CAPABILITY_APP_SET_ID to
                "com.google.android.gms.appset.AppSet",
            Android.Capability.CAPABILITY_FIREBASE_INSTALLATIONS to
                "com.google.firebase.installations.FirebaseInstallations",
            Android.Capability.CAPABILITY_BILLING_CLIENT to
                "com.android.billingclient.api.BillingClient",
            Android.Capability.CAPABILITY_AD_QUALITY to
                "com.ironsource.adqualitysdk.sdk.IronSourceAdQuality",
        )
    }
}
