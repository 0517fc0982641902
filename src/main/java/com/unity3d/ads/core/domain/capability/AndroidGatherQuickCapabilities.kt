/*
 * Collects quick capabilities from all checkers once and caches the built Android message for
 * every later invoke.
 */
package com.unity3d.ads.core.domain.capability

import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android
import quasavel.v1.QuickCapabilitiesKt
import quasavel.v1.android

class AndroidGatherQuickCapabilities(
    private val checkers: List<CapabilitiesChecker>,
) : GatherQuickCapabilities {
    /**
     * Checkers run only on the first call, so later classpath or manifest changes are not
     * reflected.
     */
    override operator fun invoke(): Android = capabilities

    private val capabilities: Android by lazy {
        QuickCapabilitiesKt.android {
            capabilities.addAll(
                checkers.flatMap { checker -> checker() }.toSet().toList()
            )
        }
    }
}
