/*
 * Builds the optional common-attributes payload for universal requests. It is gated by a
 * native-configuration feature flag, and it copies the coherence library manager's bytes into a
 * protobuf ByteString.
 */
package com.unity3d.ads.core.domain

import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.coherence.CoherenceLibraryManager

class AndroidGetUniversalRequestCommonAttributes(
    private val sessionRepository: SessionRepository,
    private val coherenceLibraryManager: CoherenceLibraryManager,
) : GetUniversalRequestCommonAttributes {

    override fun invoke(isInitializationRequest: Boolean): ByteString? {
        if (!sessionRepository.nativeConfiguration.featureFlags.enableDataLibraryRequestAttributes) {
            return null
        }

        // Passes 0 for an initialization request and 1 otherwise. A null result from the manager
        // yields null, just as a disabled flag does.
        return coherenceLibraryManager
            .getCommonAttributes(if (isInitializationRequest) 0 else 1)
            ?.let { ByteString.copyFrom(it) }
    }
}
