/*
 * Gives typed access to the views of one layout. inflate builds the layout without a parent and
 * hands its root to bind. bind finds seventeen children by id, casts each one, and passes eighteen
 * views in all to the constructor, which keeps them in final fields that getRoot and callers read.
 * The order of bind's arguments must track the constructor's parameters, since many parameters
 * share a type and a swapped entry would still compile.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;
import com.jalnoren.business.ad.R;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdRenderViewAdmobNativeInsertPortBinding implements ViewBinding {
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
  public final ImageView closeImage;

  @NonNull
  public final AutoRelativeLayout bottomContainer;

  @NonNull
  public final AutoRelativeLayout topContainer;

  @NonNull
  public final AutoRelativeLayout mediaContainer;

  @NonNull
  public final AutoRelativeLayout infoContainer;

  @NonNull
  public final AutoTextView advertiserText;

  @NonNull
  public final AutoTextView headlineText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View spacerView;

  /**
   * Stores each argument in the matching field without checks. bottomContainer is an
   * AutoRelativeLayout here, and there is no footer container.
   */
  public AdRenderViewAdmobNativeInsertPortBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView titleText, @NonNull AutoTextView bodyText,
      @NonNull RelativeLayout adContainer, @NonNull AutoTextView callToActionText,
      @NonNull ImageView iconImage, @NonNull ImageView mainImage,
      @NonNull AutoRoundImageView coverImage, @NonNull ImageView adChoicesImage,
      @NonNull ImageView closeImage, @NonNull AutoRelativeLayout bottomContainer,
      @NonNull AutoRelativeLayout topContainer, @NonNull AutoRelativeLayout mediaContainer,
      @NonNull AutoRelativeLayout infoContainer, @NonNull AutoTextView advertiserText,
      @NonNull AutoTextView headlineText, @NonNull View dividerView, @NonNull View spacerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.adContainer = adContainer;
    this.callToActionText = callToActionText;
    this.iconImage = iconImage;
    this.mainImage = mainImage;
    this.coverImage = coverImage;
    this.adChoicesImage = adChoicesImage;
    this.closeImage = closeImage;
    this.bottomContainer = bottomContainer;
    this.topContainer = topContainer;
    this.mediaContainer = mediaContainer;
    this.infoContainer = infoContainer;
    this.advertiserText = advertiserText;
    this.headlineText = headlineText;
    this.dividerView = dividerView;
    this.spacerView = spacerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  /** Inflates R.layout.ad_render_view_admob_native_insert_port (part ads: the committed binding had no inflate/bind). */
  @NonNull
  public static AdRenderViewAdmobNativeInsertPortBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the detached root, which the caller must
    // attach. The root's layout_ attributes produce no layout params when there is no parent.
    return bind(inflater.inflate(R.layout.ad_render_view_admob_native_insert_port, null, false));
  }

  @NonNull
  public static AdRenderViewAdmobNativeInsertPortBinding bind(@NonNull View rootView) {
    // The root must be an AutoRelativeLayout, or the cast throws ClassCastException. A missing id
    // yields null, which reaches the constructor unchanged; a view whose class does not match its
    // cast throws ClassCastException. Changing a view's class in the layout therefore means
    // changing both the cast here and the field type.
    return new AdRenderViewAdmobNativeInsertPortBinding((AutoRelativeLayout) rootView,
        (AutoTextView) rootView.findViewById(R.id.title_text),
        (AutoTextView) rootView.findViewById(R.id.body_text),
        (RelativeLayout) rootView.findViewById(R.id.ad_container),
        (AutoTextView) rootView.findViewById(R.id.call_to_action_text),
        (ImageView) rootView.findViewById(R.id.icon_image),
        (ImageView) rootView.findViewById(R.id.main_image),
        (AutoRoundImageView) rootView.findViewById(R.id.cover_image),
        (ImageView) rootView.findViewById(R.id.ad_choices_image),
        (ImageView) rootView.findViewById(R.id.close_image),
        (AutoRelativeLayout) rootView.findViewById(R.id.bottom_container),
        (AutoRelativeLayout) rootView.findViewById(R.id.top_container),
        (AutoRelativeLayout) rootView.findViewById(R.id.media_container),
        (AutoRelativeLayout) rootView.findViewById(R.id.info_container),
        (AutoTextView) rootView.findViewById(R.id.advertiser_text),
        (AutoTextView) rootView.findViewById(R.id.headline_text),
        (View) rootView.findViewById(R.id.divider_view),
        (View) rootView.findViewById(R.id.spacer_view));
  }
}
