package com.jalnoren.business.base.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Has the same fields, names and types as BasePopupCommonNoPicBinding. The two classes share no
 * supertype beyond ViewBinding, so code cannot take either one interchangeably.
 */
public final class BasePopupCommonBinding implements ViewBinding {
    public final AutoRelativeLayout rootView;

    public final AutoRoundTextView nativeButton;

    public final ImageView publicImage;

    public final AutoRoundTextView returnButton;

    public final AutoTextView staticText;

    public final ImageView switchImage;

    public final AutoRoundRelativeLayout throwsLayout;

    public final AutoRelativeLayout defaultLayout;

    public final View extendsView;

    public final AutoTextView finallyText;

    /**
     * nativeButton and returnButton are both AutoRoundTextView, and publicImage and switchImage
     * are both ImageView. Swapping either pair compiles but binds the wrong view.
     */
    public BasePopupCommonBinding(AutoRelativeLayout rootView,
                                  AutoRoundTextView nativeButton,
                                  ImageView publicImage, AutoRoundTextView returnButton,
                                  AutoTextView staticText, ImageView switchImage,
                                  AutoRoundRelativeLayout throwsLayout,
                                  AutoRelativeLayout defaultLayout, View extendsView,
                                  AutoTextView finallyText) {
        this.rootView = rootView;
        this.nativeButton = nativeButton;
        this.publicImage = publicImage;
        this.returnButton = returnButton;
        this.staticText = staticText;
        this.switchImage = switchImage;
        this.throwsLayout = throwsLayout;
        this.defaultLayout = defaultLayout;
        this.extendsView = extendsView;
        this.finallyText = finallyText;
    }

    /**
     * Returns rootView.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

}
