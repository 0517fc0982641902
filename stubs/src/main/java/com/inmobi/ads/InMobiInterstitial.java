// Stand-in for the InMobi ads SDK (not served in the needed version): every load fails as no fill, so nothing is ever shown.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(this,
                new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL)));
    }

    public void load(byte[] response) {
        load();
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        listener.onAdDisplayFailed(this);
    }
}
