package com.ralbetec.jalnoren.ad.core.internal.splash;

import android.content.Context;
import android.view.View;

import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;

import java.util.List;

/**
 * An action bar laid over a splash ad (for example "shake to open"): its view, its click views and
 * its life cycle.
 */
public interface ISplashActionBar {
    void init(Context context, IBaseNativeViewListener listener);

    void onClick(boolean animate, Runnable runnable);

    void destroy();

    void pause();

    void resume();

    View getRootView();

    List<View> getClickViewList();
}
