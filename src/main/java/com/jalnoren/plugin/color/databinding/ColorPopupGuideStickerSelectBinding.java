package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorPopupGuideStickerSelectBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }

}
