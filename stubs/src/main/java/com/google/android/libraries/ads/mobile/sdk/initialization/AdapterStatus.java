// Stand-in for Google's next-gen Mobile Ads SDK (not served): one mediation adapter's state after initialisation.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public class AdapterStatus {
    public enum InitializationState { NOT_READY, READY }

    public InitializationState getInitializationState() { return InitializationState.NOT_READY; }
    public String getDescription() { return ""; }
    public int getLatency() { return 0; }
}
