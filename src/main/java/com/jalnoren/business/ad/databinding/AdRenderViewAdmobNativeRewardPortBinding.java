/*
 * Gives typed access to the views of one layout. inflate builds it without a parent and passes the
 * root to bind. bind finds fourteen children by id, casts each one, and gives fifteen views to the
 * constructor, which keeps them in final fields; getRoot returns the root. Compared with the land
 * reward binding, it has no media container and its bottom container is a relative layout. bind's
 * arguments must stay in constructor order, because same-typed parameters swapped by mistake would
 * still compile.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;
import com.jalnoren.business.ad.R;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdRenderViewAdmobNativeRewardPortBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView titleText;

  @NonNull
  public final AutoTextView bodyText;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final AutoTextView callToActionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final AutoRoundImageView coverImage;

  @NonNull
  public final ImageView adChoicesImage;

  @NonNull
  public final AutoLinearLayout buttonContainer;

  @NonNull
  public final AutoRelativeLayout bottomContainer;

  @NonNull
  public final AutoRelativeLayout topContainer;

  @NonNull
  public final AutoTextView rewardText;

  @NonNull
  public final AutoTextView advertiserText;

  @NonNull
  public final View dividerView;

  /**
   * Assigns fields straight from the arguments with no checks; bottomContainer is an
   * AutoRelativeLayout in this variant.
   */
  public AdRenderViewAdmobNativeRewardPortBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView titleText, @NonNull AutoTextView bodyText,
      @NonNull RelativeLayout adContainer, @NonNull AutoTextView callToActionText,
      @NonNull ImageView iconImage, @NonNull ImageView mainImage,
      @NonNull AutoRoundImageView coverImage, @NonNull ImageView adChoicesImage,
      @NonNull AutoLinearLayout buttonContainer, @NonNull AutoRelativeLayout bottomContainer,
      @NonNull AutoRelativeLayout topContainer, @NonNull AutoTextView rewardText,
      @NonNull AutoTextView advertiserText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.adContainer = adContainer;
    this.callToActionText = callToActionText;
    this.iconImage = iconImage;
    this.mainImage = mainImage;
    this.coverImage = coverImage;
    this.adChoicesImage = adChoicesImage;
    this.buttonContainer = buttonContainer;
    this.bottomContainer = bottomContainer;
    this.topContainer = topContainer;
    this.rewardText = rewardText;
    this.advertiserText = advertiserText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  /** Inflates R.layout.ad_render_view_admob_native_reward_port (part ads: the committed binding had no inflate/bind). */
  @NonNull
  public static AdRenderViewAdmobNativeRewardPortBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // The root is returned detached, because there is no parent and attachToRoot is false, so the
    // caller must attach it before it can show.
    return bind(inflater.inflate(R.layout.ad_render_view_admob_native_reward_port, null, false));
  }

  @NonNull
  public static AdRenderViewAdmobNativeRewardPortBinding bind(@NonNull View rootView) {
    // The root must be an AutoRelativeLayout, and each child must match its cast, or
    // ClassCastException is thrown. An id absent from the layout gives null, which is stored
    // unchanged.
    return new AdRenderViewAdmobNativeRewardPortBinding((AutoRelativeLayout) rootView,
        (AutoTextView) rootView.findViewById(R.id.title_text),
        (AutoTextView) rootView.findViewById(R.id.body_text),
        (RelativeLayout) rootView.findViewById(R.id.ad_container),
        (AutoTextView) rootView.findViewById(R.id.call_to_action_text),
        (ImageView) rootView.findViewById(R.id.icon_image),
        (ImageView) rootView.findViewById(R.id.main_image),
        (AutoRoundImageView) rootView.findViewById(R.id.cover_image),
        (ImageView) rootView.findViewById(R.id.ad_choices_image),
        (AutoLinearLayout) rootView.findViewById(R.id.button_container),
        (AutoRelativeLayout) rootView.findViewById(R.id.bottom_container),
        (AutoRelativeLayout) rootView.findViewById(R.id.top_container),
        (AutoTextView) rootView.findViewById(R.id.reward_text),
        (AutoTextView) rootView.findViewById(R.id.advertiser_text),
        (View) rootView.findViewById(R.id.divider_view));
  }
}
