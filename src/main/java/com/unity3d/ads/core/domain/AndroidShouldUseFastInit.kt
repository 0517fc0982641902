/*
 * Decides whether to use fast init from the boolean mediation trait useFastInit, treating a
 * missing trait as false.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.configuration.MediationTraitsMetadataReader

internal class AndroidShouldUseFastInit(
    private val mediationTraitsMetadataReader: MediationTraitsMetadataReader,
) : ShouldUseFastInit {
    override operator fun invoke(): Boolean = mediationTraitsMetadataReader.getBooleanTrait("useFastInit") ?: false
}
