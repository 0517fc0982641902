/*
 * Holds typed references to an input row rooted in an AutoLinearLayout. It has four AutoTextView
 * digit slots and four divider views, numbered 1 to 4, which the constructor stores as passed.
 */
package com.jalnoren.business.verify.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class VerifyViewAgeInputBinding implements ViewBinding {
    public final AutoLinearLayout rootView;

    public final AutoTextView digitText1;

    public final AutoTextView digitText2;

    public final AutoTextView digitText3;

    public final AutoTextView digitText4;

    public final View keyDividerView1;

    public final View keyDividerView2;

    public final View keyDividerView3;

    public final View keyDividerView4;

    /**
     * All four digit texts share a type, and so do all four dividers. Argument order is therefore
     * the only link between each field and its view, and a misordered call still compiles.
     */
    public VerifyViewAgeInputBinding(AutoLinearLayout rootView,
                                     AutoTextView digitText1,
                                     AutoTextView digitText2, AutoTextView digitText3,
                                     AutoTextView digitText4, View keyDividerView1, View keyDividerView2,
                                     View keyDividerView3, View keyDividerView4) {
        this.rootView = rootView;
        this.digitText1 = digitText1;
        this.digitText2 = digitText2;
        this.digitText3 = digitText3;
        this.digitText4 = digitText4;
        this.keyDividerView1 = keyDividerView1;
        this.keyDividerView2 = keyDividerView2;
        this.keyDividerView3 = keyDividerView3;
        this.keyDividerView4 = keyDividerView4;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
