package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * What the host holds of one ad request: its state and life cycle.
 */
public interface IBaseAd {
    boolean isLoaded();

    boolean isLoading();

    boolean isShowing();

    /** True when the ad could be shown now (loaded and not limited). */
    boolean isPreShowCheck(Context context);

    /** The loaded ad's info, or null. */
    BAdInfo getAvailableBAdInfo();

    void pause(Activity activity);

    void resume(Activity activity);

    void destroy(Context context);
}
