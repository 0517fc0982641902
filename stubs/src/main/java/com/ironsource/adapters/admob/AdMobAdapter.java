// Stand-in for ironSource's AdMob adapter (not served): maps an AdMob load error code to the mediation error type.
package com.ironsource.adapters.admob;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public class AdMobAdapter {
    public static AdapterErrorType getLoadErrorType(LoadAdError.ErrorCode code) {
        return code == LoadAdError.ErrorCode.NO_FILL || code == LoadAdError.ErrorCode.MEDIATION_NO_FILL
                ? AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL : AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
    }
}
