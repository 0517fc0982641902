/*
 * Decides whether static device info is lazy from the boolean mediation trait
 * lazyStaticDeviceInfo, with false when it is absent.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.configuration.MediationTraitsMetadataReader

internal class AndroidShouldUseLazyStaticDeviceInfo(
    private val mediationTraitsMetadataReader: MediationTraitsMetadataReader,
) : ShouldUseLazyStaticDeviceInfo {
    override operator fun invoke(): Boolean = mediationTraitsMetadataReader.getBooleanTrait("lazyStaticDeviceInfo") ?: false
}
