/*
 * Holds typed references to the views of the ad_reward_own_view layout. inflate builds the tree
 * with no parent and hands it to bind. bind casts the root, looks up twelve children by id for the
 * constructor, and then fills the two mutable fields videoContainer and clickLayout. Only bind
 * sets those two fields, so a binding made directly with the constructor leaves them null.
 */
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

public final class AdRewardOwnViewBinding implements ViewBinding {
    public final AutoRelativeLayout rootView;

    public final ImageView adIv;

    public final RelativeLayout adMedia;

    public final ImageView adTipIv;

    public final AutoRelativeLayout alContain;

    public final ImageView bgIv;

    public final ImageView ivBack;

    public final AutoLinearLayout llClick;

    public final AutoLinearLayout llClose;

    public final AutoFrameLayout packageView;

    public final AutoRelativeLayout rlTitleBar;

    public final AutoTextView privateText;

    public final AutoTextView tvTitle;

    /** The video frame and click area the video render view uses (bound by id in bind). */
    public android.widget.FrameLayout videoContainer;

    /**
     * Set only in bind, from the view with id click_layout. It stays null when that id is absent,
     * since findViewById returns null there.
     */
    public View clickLayout;

    /**
     * Arguments are positional, and several share a type: four ImageViews, three
     * AutoRelativeLayouts counting the root, two AutoLinearLayouts and two AutoTextViews. Swapping
     * any same-typed pair compiles but binds the wrong view.
     */
    public AdRewardOwnViewBinding(AutoRelativeLayout rootView, ImageView adIv,
                                  RelativeLayout adMedia, ImageView adTipIv, AutoRelativeLayout alContain, ImageView bgIv,
                                  ImageView ivBack, AutoLinearLayout llClick, AutoLinearLayout llClose,
                                  AutoFrameLayout packageView, AutoRelativeLayout rlTitleBar, AutoTextView privateText,
                                  AutoTextView tvTitle) {
        this.rootView = rootView;
        this.adIv = adIv;
        this.adMedia = adMedia;
        this.adTipIv = adTipIv;
        this.alContain = alContain;
        this.bgIv = bgIv;
        this.ivBack = ivBack;
        this.llClick = llClick;
        this.llClose = llClose;
        this.packageView = packageView;
        this.rlTitleBar = rlTitleBar;
        this.privateText = privateText;
        this.tvTitle = tvTitle;
    }

    /**
     * The return type narrows to AutoRelativeLayout, so callers get the root's concrete class
     * without a cast.
     */
    @Override
    public final AutoRelativeLayout getRoot() {
        return rootView;
    }


  /** Inflates R.layout.ad_reward_own_view (part ads: the committed binding had no inflate/bind). */
  @androidx.annotation.NonNull
  public static AdRewardOwnViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Because the parent is null and attachToRoot is false, the root's XML layout parameters take
    // effect only once the caller adds it to a container.
    return bind(inflater.inflate(R.layout.ad_reward_own_view, null, false));
  }

  @androidx.annotation.NonNull
  public static AdRewardOwnViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each cast throws ClassCastException if the view at that id has another class, and the root
    // cast does the same. A missing id leaves null in that final field instead of failing here.
    AdRewardOwnViewBinding binding = new AdRewardOwnViewBinding((AutoRelativeLayout) rootView,
        (ImageView) rootView.findViewById(R.id.ad_iv),
        (RelativeLayout) rootView.findViewById(R.id.ad_media),
        (ImageView) rootView.findViewById(R.id.ad_tip_iv),
        (AutoRelativeLayout) rootView.findViewById(R.id.al_contain),
        (ImageView) rootView.findViewById(R.id.bg_iv),
        (ImageView) rootView.findViewById(R.id.iv_back),
        (AutoLinearLayout) rootView.findViewById(R.id.ll_click),
        (AutoLinearLayout) rootView.findViewById(R.id.ll_close),
        (AutoFrameLayout) rootView.findViewById(R.id.package_view),
        (AutoRelativeLayout) rootView.findViewById(R.id.rl_title_bar),
        (AutoTextView) rootView.findViewById(R.id.private_text),
        (AutoTextView) rootView.findViewById(R.id.tv_title));
    // Generic findViewById infers FrameLayout from the field's type, so the same
    // ClassCastException rule holds without a written cast.
    binding.videoContainer = rootView.findViewById(R.id.video_container);
    binding.clickLayout = rootView.findViewById(R.id.click_layout);
    return binding;
  }
}
