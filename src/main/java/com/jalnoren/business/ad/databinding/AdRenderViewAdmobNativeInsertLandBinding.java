/*
 * Gives typed access to the views of one layout. inflate builds the layout with no parent and
 * hands its root to bind. bind looks up eighteen children by id, casts each one to its declared
 * type, and passes all nineteen views to the constructor, which keeps them in final fields.
 * getRoot returns the root. bind's argument order must follow the constructor's parameters: many
 * of them share a type, so a swapped id still compiles but binds the wrong view.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;
import com.jalnoren.business.ad.R;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdRenderViewAdmobNativeInsertLandBinding implements ViewBinding {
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
  public final AutoRoundLinearLayout bottomContainer;

  @NonNull
  public final AutoRelativeLayout topContainer;

  @NonNull
  public final AutoRelativeLayout mediaContainer;

  @NonNull
  public final AutoRelativeLayout infoContainer;

  @NonNull
  public final AutoRelativeLayout footerContainer;

  @NonNull
  public final AutoTextView advertiserText;

  @NonNull
  public final AutoTextView headlineText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View spacerView;

  public AdRenderViewAdmobNativeInsertLandBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView titleText, @NonNull AutoTextView bodyText,
      @NonNull RelativeLayout adContainer, @NonNull AutoTextView callToActionText,
      @NonNull ImageView iconImage, @NonNull ImageView mainImage,
      @NonNull AutoRoundImageView coverImage, @NonNull ImageView adChoicesImage,
      @NonNull ImageView closeImage, @NonNull AutoRoundLinearLayout bottomContainer,
      @NonNull AutoRelativeLayout topContainer, @NonNull AutoRelativeLayout mediaContainer,
      @NonNull AutoRelativeLayout infoContainer, @NonNull AutoRelativeLayout footerContainer,
      @NonNull AutoTextView advertiserText, @NonNull AutoTextView headlineText,
      @NonNull View dividerView, @NonNull View spacerView) {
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
    this.footerContainer = footerContainer;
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


  /** Inflates R.layout.ad_render_view_admob_native_insert_land (part ads: the committed binding had no inflate/bind). */
  @NonNull
  public static AdRenderViewAdmobNativeInsertLandBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflater returns the new root detached, so
    // the caller must add getRoot to a container. Without a parent, the layout_ attributes on the
    // root element are not turned into layout params.
    return bind(inflater.inflate(R.layout.ad_render_view_admob_native_insert_land, null, false));
  }

  @NonNull
  public static AdRenderViewAdmobNativeInsertLandBinding bind(@NonNull View rootView) {
    // rootView must itself be an AutoRelativeLayout, or the cast throws ClassCastException. Each
    // findViewById searches rootView and its descendants. An id absent from the layout gives null,
    // which the constructor stores as is, while a view of another class throws ClassCastException.
    // bottomContainer is cast to AutoRoundLinearLayout here, and footerContainer is an extra child
    // compared with the port binding.
    return new AdRenderViewAdmobNativeInsertLandBinding((AutoRelativeLayout) rootView,
        (AutoTextView) rootView.findViewById(R.id.title_text),
        (AutoTextView) rootView.findViewById(R.id.body_text),
        (RelativeLayout) rootView.findViewById(R.id.ad_container),
        (AutoTextView) rootView.findViewById(R.id.call_to_action_text),
        (ImageView) rootView.findViewById(R.id.icon_image),
        (ImageView) rootView.findViewById(R.id.main_image),
        (AutoRoundImageView) rootView.findViewById(R.id.cover_image),
        (ImageView) rootView.findViewById(R.id.ad_choices_image),
        (ImageView) rootView.findViewById(R.id.close_image),
        (AutoRoundLinearLayout) rootView.findViewById(R.id.bottom_container),
        (AutoRelativeLayout) rootView.findViewById(R.id.top_container),
        (AutoRelativeLayout) rootView.findViewById(R.id.media_container),
        (AutoRelativeLayout) rootView.findViewById(R.id.info_container),
        (AutoRelativeLayout) rootView.findViewById(R.id.footer_container),
        (AutoTextView) rootView.findViewById(R.id.advertiser_text),
        (AutoTextView) rootView.findViewById(R.id.headline_text),
        (View) rootView.findViewById(R.id.divider_view),
        (View) rootView.findViewById(R.id.spacer_view));
  }
}
