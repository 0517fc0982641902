/*
 * Holds typed references to a layout rooted in an AutoRelativeLayout with sixteen option images
 * numbered 1 to 16. The constructor takes twenty-four views: the root, a header image, the sixteen
 * images, and six AutoLinearLayout rows. It stores only the root and the sixteen images.
 */
package com.jalnoren.business.verify.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class VerifyViewMultiBinding implements ViewBinding {
    public final AutoRelativeLayout rootView;

    public final ImageView optionImage1;

    public final ImageView optionImage2;

    public final ImageView optionImage3;

    public final ImageView optionImage4;

    public final ImageView optionImage5;

    public final ImageView optionImage6;

    public final ImageView optionImage7;

    public final ImageView optionImage8;

    public final ImageView optionImage9;

    public final ImageView optionImage10;

    public final ImageView optionImage11;

    public final ImageView optionImage12;

    public final ImageView optionImage13;

    public final ImageView optionImage14;

    public final ImageView optionImage15;

    public final ImageView optionImage16;

    /**
     * Every image parameter is an ImageView, so only position links an argument to its field. For
     * example, the third argument fills optionImage1 because the second is headerImage. The sixth
     * fills optionImage3 because the fifth is optionRow1. Passing a row where an image belongs
     * fails to compile, but swapping any two images, including headerImage, compiles silently.
     */
    public VerifyViewMultiBinding(AutoRelativeLayout rootView,
                                  ImageView headerImage,
                                  ImageView optionImage1, ImageView optionImage2, AutoLinearLayout optionRow1,
                                  ImageView optionImage3, ImageView optionImage4, AutoLinearLayout optionRow2,
                                  ImageView optionImage5, ImageView optionImage6, AutoLinearLayout optionRow3,
                                  ImageView optionImage7, ImageView optionImage8, AutoLinearLayout optionRow4,
                                  ImageView optionImage9, ImageView optionImage10,
                                  AutoLinearLayout optionRow5, ImageView optionImage11,
                                  ImageView optionImage12, AutoLinearLayout optionRow6,
                                  ImageView optionImage13, ImageView optionImage14, ImageView optionImage15,
                                  ImageView optionImage16) {
        this.rootView = rootView;
        this.optionImage1 = optionImage1;
        this.optionImage2 = optionImage2;
        this.optionImage3 = optionImage3;
        this.optionImage4 = optionImage4;
        this.optionImage5 = optionImage5;
        this.optionImage6 = optionImage6;
        this.optionImage7 = optionImage7;
        this.optionImage8 = optionImage8;
        this.optionImage9 = optionImage9;
        this.optionImage10 = optionImage10;
        this.optionImage11 = optionImage11;
        this.optionImage12 = optionImage12;
        // optionImage1 to optionImage12 arrive in pairs, each pair followed by a row.
        // optionImage13 to optionImage16 come as four consecutive arguments after optionRow6.
        this.optionImage13 = optionImage13;
        this.optionImage14 = optionImage14;
        this.optionImage15 = optionImage15;
        this.optionImage16 = optionImage16;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
