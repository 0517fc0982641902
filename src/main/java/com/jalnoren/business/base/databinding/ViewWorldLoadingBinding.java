package com.jalnoren.business.base.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewWorldLoadingBinding implements ViewBinding {

    // No root view is bound for this layout.
    @Override
    public final View getRoot() {
        // Always null, so check the result before adding it to any parent view.
        return null;
    }

}
