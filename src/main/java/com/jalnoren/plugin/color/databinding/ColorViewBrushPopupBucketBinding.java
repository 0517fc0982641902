package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushBucketPopup;
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushModuleRecyclerView;

public final class ColorViewBrushPopupBucketBinding implements ViewBinding {
    @NonNull
    public final BrushBucketPopup rootPopup;

    @NonNull
    public final BrushModuleRecyclerView moduleList;

    /**
     * Both fields are final and set once.
     */
    public ColorViewBrushPopupBucketBinding(
            @NonNull BrushBucketPopup rootPopup,
            @NonNull BrushModuleRecyclerView moduleList) {
        this.rootPopup = rootPopup;
        this.moduleList = moduleList;
    }

    /**
     * The root is the BrushBucketPopup itself, so the popup view is the top of this binding.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootPopup;
    }
}
