package com.jalnoren.business.base.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Mirrors BasePopupCommonBinding field for field, including publicImage. The two are separate
 * types, so a helper written for one will not accept the other.
 */
public final class BasePopupCommonNoPicBinding implements ViewBinding {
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
     * Several arguments repeat a type: two AutoRoundTextView, two ImageView, two AutoTextView, and
     * two AutoRelativeLayout counting rootView. A misordered call therefore still compiles.
     */
    public BasePopupCommonNoPicBinding(AutoRelativeLayout rootView,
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
     * Always the same object, since rootView is final.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

}
