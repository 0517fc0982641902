/*
 * Holds typed references to an age layout: the AutoConstraintLayout root, a close image, a title
 * text and an AgeInputView. The constructor takes seventeen views in fixed positions and stores
 * only those four in fields.
 */
package com.jalnoren.business.verify.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.verify.widget.AgeInputView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class VerifyViewAgeBinding implements ViewBinding {
    public final AutoConstraintLayout rootView;

    public final ImageView closeImage;

    public final AutoTextView titleText;

    public final AgeInputView ageInputView;

    /**
     * Callers must supply every positional argument. titleText is the fifteenth and ageInputView
     * the seventeenth. titleText and extraText share AutoTextView, so swapping them compiles but
     * stores the wrong text view in titleText.
     */
    public VerifyViewAgeBinding(AutoConstraintLayout rootView,
                                ImageView closeImage,
                                ImageView extraImage, AutoLinearLayout extraLayout1, AutoLinearLayout extraLayout2,
                                AutoLinearLayout extraLayout3, AutoLinearLayout extraLayout4,
                                AutoLinearLayout extraLayout5, AutoLinearLayout extraLayout6,
                                AutoLinearLayout extraLayout7, AutoLinearLayout extraLayout8,
                                AutoLinearLayout extraLayout9, AutoLinearLayout extraLayout10,
                                AutoLinearLayout extraLayout11,
                                AutoTextView titleText, AutoTextView extraText,
                                AgeInputView ageInputView) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.ageInputView = ageInputView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
