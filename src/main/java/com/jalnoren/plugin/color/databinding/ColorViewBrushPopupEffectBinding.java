package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushEffectPopup;
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushModuleRecyclerView;

public final class ColorViewBrushPopupEffectBinding implements ViewBinding {
    @NonNull
    public final BrushEffectPopup rootPopup;

    @NonNull
    public final AppCompatImageView prevButton;

    @NonNull
    public final AppCompatImageView nextButton;

    @NonNull
    public final BrushModuleRecyclerView effectList;

    /**
     * prevButton and nextButton are both AppCompatImageView, so swapping them compiles but
     * reverses which field names which button.
     */
    public ColorViewBrushPopupEffectBinding(
            @NonNull BrushEffectPopup rootPopup,
            @NonNull AppCompatImageView prevButton,
            @NonNull AppCompatImageView nextButton,
            @NonNull BrushModuleRecyclerView effectList) {
        this.rootPopup = rootPopup;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.effectList = effectList;
    }

    /**
     * The root is the BrushEffectPopup itself, not a wrapping layout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootPopup;
    }

}
