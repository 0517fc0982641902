// Stand-in for ironSource's Unity Ads adapter (not served): reports every Unity Ads load error as no fill.
package com.ironsource.adapters.unityads;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public class UnityAdsAdapter {
    /** Takes the Unity Ads error (Object, as the Unity Ads SDK is not served either). */
    public static AdapterErrorType getLoadErrorType(Object error) {
        return AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL;
    }
}
