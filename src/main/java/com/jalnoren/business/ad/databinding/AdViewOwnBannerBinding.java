/*
 * Holds typed references to the ad_view_own_banner layout, whose root is an AutoConstraintLayout.
 * inflate creates the tree without a parent and passes it to bind. bind casts the root and looks
 * up six children by id, in the constructor's parameter order.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;
import com.jalnoren.business.ad.R;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.adbase.widget.InterruptTouchLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;

public final class AdViewOwnBannerBinding implements ViewBinding {
    public final AutoConstraintLayout rootView;

    /**
     * bind fills this field from the view with id native_image, not from an id matching the
     * field's name.
     */
    public final AppCompatImageView picSign;

    public final AppCompatImageView publicImage;

    public final FrameLayout returnFrame;

    public final AutoRoundImageView staticImage;

    public final InterruptTouchLinearLayout switchLayout;

    public final Space throwsSpace;

    /**
     * picSign and publicImage share a type and are adjacent. Passing them in the wrong order
     * compiles but swaps the two views.
     */
    public AdViewOwnBannerBinding(AutoConstraintLayout rootView,
                                  AppCompatImageView picSign,
                                  AppCompatImageView publicImage, FrameLayout returnFrame,
                                  AutoRoundImageView staticImage, InterruptTouchLinearLayout switchLayout,
                                  Space throwsSpace) {
        this.rootView = rootView;
        this.picSign = picSign;
        this.publicImage = publicImage;
        this.returnFrame = returnFrame;
        this.staticImage = staticImage;
        this.switchLayout = switchLayout;
        this.throwsSpace = throwsSpace;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }


  /** Inflates R.layout.ad_view_own_banner (part ads: the committed binding had no inflate/bind). */
  @androidx.annotation.NonNull
  public static AdViewOwnBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // With a null parent, XML layout parameters on the root apply only after the caller attaches
    // it to a container.
    return bind(inflater.inflate(R.layout.ad_view_own_banner, null, false));
  }

  @androidx.annotation.NonNull
  public static AdViewOwnBannerBinding bind(@androidx.annotation.NonNull View rootView) {
    // A child whose id is missing becomes null in its final field. A view of another class at an
    // id throws ClassCastException from its cast, and so does a root that is not an
    // AutoConstraintLayout.
    return new AdViewOwnBannerBinding((AutoConstraintLayout) rootView,
        (AppCompatImageView) rootView.findViewById(R.id.native_image),
        (AppCompatImageView) rootView.findViewById(R.id.public_image),
        (FrameLayout) rootView.findViewById(R.id.return_frame),
        (AutoRoundImageView) rootView.findViewById(R.id.static_image),
        (InterruptTouchLinearLayout) rootView.findViewById(R.id.switch_layout),
        (Space) rootView.findViewById(R.id.throws_space));
  }
}
