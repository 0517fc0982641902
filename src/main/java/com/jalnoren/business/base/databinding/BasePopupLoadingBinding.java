/*
 * Holds a loading layout whose root is a WorldLoadingView, plus a second WorldLoadingView
 * reference. The constructor stores both as passed, and getRoot returns the first.
 */
package com.jalnoren.business.base.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.world.business.base.ui.view.WorldLoadingView;

public final class BasePopupLoadingBinding implements ViewBinding {
    public final WorldLoadingView rootView;

    public final WorldLoadingView loadingView;

    public BasePopupLoadingBinding(WorldLoadingView rootView,
                                   WorldLoadingView loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
