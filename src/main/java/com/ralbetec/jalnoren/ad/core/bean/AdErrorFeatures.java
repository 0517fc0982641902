package com.ralbetec.jalnoren.ad.core.bean;

/**
 * The config's "adErrorFeatures" block (kept with the placements, read through
 * BBAdPlatformStrategy.getAdErrorFeatures); this build reads no fields of it.
 */
public class AdErrorFeatures {
}
