package com.jalnoren.business.ad.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class AdSkipViewRewardOwnBinding implements ViewBinding {

    // No root view is bound for this layout.
    @Override
    public final View getRoot() {
        // Always null, so callers must check before adding the root to a parent.
        return null;
    }

}
