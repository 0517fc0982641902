// Stand-in for Google's next-gen Mobile Ads SDK (not served): initialisation (done at once, no adapters), the request configuration and the ad inspector (not available).
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {}

    public interface OnAdapterInitializationCompleteListener {
        void onAdapterInitializationComplete(InitializationStatus status);
    }

    public interface OnAdInspectorClosedListener {
        void onAdInspectorClosed(AdInspectorError error);
    }

    public static class InitializationStatus {
        public Map<String, AdapterStatus> getAdapterStatusMap() { return Collections.emptyMap(); }
    }

    public static class AdInspectorError {
        public String getMessage() { return "ad inspector not available"; }
    }

    /**
     * This stub calls the listener at once on the calling thread with an empty adapter map,
     * whereas the real SDK first initialises and reports each adapter's status.
     */
    public static void initialize(Context context, InitializationConfig config, OnAdapterInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onAdapterInitializationComplete(new InitializationStatus());
        }
    }

    /**
     * This stub never opens an inspector; the listener is told of an error at once.
     */
    public static void openAdInspector(OnAdInspectorClosedListener listener) {
        if (listener != null) {
            listener.onAdInspectorClosed(new AdInspectorError());
        }
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    /**
     * This stub does nothing with the WebView; the real SDK registers it for use with ads.
     */
    public static void registerWebView(WebView webView) {}
}
