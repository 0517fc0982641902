package com.jalnoren.business.ad.databinding;

import android.view.View;
import com.jalnoren.business.ad.R;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Holds the views of one inflated layout so callers reach them through fields instead of repeated
 * lookups. Every field is final and set once in the constructor.
 */
public final class AdRewardOwnViewBinding implements ViewBinding {
    public final AutoRelativeLayout rootView;

    public final ImageView nativeImage;

    public final RelativeLayout publicContainer;

    public final ImageView returnImage;

    public final AutoRelativeLayout staticLayout;

    public final ImageView switchImage;

    public final ImageView throwsImage;

    public final AutoLinearLayout defaultLayout;

    public final AutoLinearLayout extendsLayout;

    public final AutoFrameLayout finallyFrame;

    public final AutoRelativeLayout packageLayout;

    public final AutoTextView privateText;

    public final AutoTextView abstractText;

    /**
     * Arguments are matched by position, and several share a type (ImageView, AutoRelativeLayout,
     * AutoLinearLayout). Swapping two of them still compiles but binds the wrong view.
     */
    public AdRewardOwnViewBinding(AutoRelativeLayout rootView, ImageView nativeImage,
                                  RelativeLayout publicContainer, ImageView returnImage, AutoRelativeLayout staticLayout, ImageView switchImage,
                                  ImageView throwsImage, AutoLinearLayout defaultLayout, AutoLinearLayout extendsLayout,
                                  AutoFrameLayout finallyFrame, AutoRelativeLayout packageLayout, AutoTextView privateText,
                                  AutoTextView abstractText) {
        this.rootView = rootView;
        this.nativeImage = nativeImage;
        this.publicContainer = publicContainer;
        this.returnImage = returnImage;
        this.staticLayout = staticLayout;
        this.switchImage = switchImage;
        this.throwsImage = throwsImage;
        this.defaultLayout = defaultLayout;
        this.extendsLayout = extendsLayout;
        this.finallyFrame = finallyFrame;
        this.packageLayout = packageLayout;
        this.privateText = privateText;
        this.abstractText = abstractText;
    }

    /**
     * Returns the same rootView on every call.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }


  /** Inflates R.layout.ad_reward_own_view (part ads: the committed binding had no inflate/bind). */
  @androidx.annotation.NonNull
  public static AdRewardOwnViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.ad_reward_own_view, null, false));
  }

  @androidx.annotation.NonNull
  public static AdRewardOwnViewBinding bind(@androidx.annotation.NonNull View rootView) {
    return new AdRewardOwnViewBinding((AutoRelativeLayout) rootView,
        (ImageView) rootView.findViewById(R.id.native_image),
        (RelativeLayout) rootView.findViewById(R.id.public_container),
        (ImageView) rootView.findViewById(R.id.return_image),
        (AutoRelativeLayout) rootView.findViewById(R.id.static_layout),
        (ImageView) rootView.findViewById(R.id.switch_image),
        (ImageView) rootView.findViewById(R.id.throws_image),
        (AutoLinearLayout) rootView.findViewById(R.id.default_layout),
        (AutoLinearLayout) rootView.findViewById(R.id.extends_layout),
        (AutoFrameLayout) rootView.findViewById(R.id.finally_frame),
        (AutoRelativeLayout) rootView.findViewById(R.id.package_layout),
        (AutoTextView) rootView.findViewById(R.id.private_text),
        (AutoTextView) rootView.findViewById(R.id.abstract_text));
  }
}
