/*
 * Binds the nine required children of the adbase_native_interstitial_render_view layout, among
 * them text, image, button and container views, to typed fields. inflate builds the tree and
 * passes its root to bind, which looks up each child by id in declaration order. The first null
 * result ends binding with a NullPointerException naming that id. Only when all nine are found is
 * the root cast and everything handed to the private constructor.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 自渲染信息流，自定义插屏
 */
public final class AdbaseNativeInterstitialRenderViewBinding implements ViewBinding {
  /**
   * The layout root as returned by getRoot; unlike the children it is not looked up by id.
   */
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final RelativeLayout adMedia;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout relBottom;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private AdbaseNativeInterstitialRenderViewBinding(@NonNull AutoRelativeLayout root,
      @NonNull TextView adAdvertiser, @NonNull ImageView adAppIcon, @NonNull TextView adBody,
      @NonNull Button adCallToAction, @NonNull TextView adHeadline, @NonNull RelativeLayout adMedia,
      @NonNull ImageView ivAd, @NonNull ImageView ivClose, @NonNull RelativeLayout relBottom) {
    this.root = root;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.ivAd = ivAd;
    this.ivClose = ivClose;
    this.relBottom = relBottom;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdbaseNativeInterstitialRenderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseNativeInterstitialRenderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches manually, so bind always gets the layout
    // root; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.adbase_native_interstitial_render_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseNativeInterstitialRenderViewBinding bind(@NonNull View rootView) {
    // Records the id under lookup so the error path can name it.
    int id;
    // Each lookup below breaks out of this labelled block on null, skipping the remaining lookups;
    // for example, if ad_body is absent, ad_call_to_action and the later views are never searched.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      RelativeLayout adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rel_bottom;
      RelativeLayout relBottom = ViewBindings.findChildViewById(rootView, id);
      if (relBottom == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException rather than a missing-view error.
      return new AdbaseNativeInterstitialRenderViewBinding((AutoRelativeLayout) rootView,
          adAdvertiser, adAppIcon, adBody, adCallToAction, adHeadline, adMedia, ivAd, ivClose,
          relBottom);
    }
    // The id from the failed lookup is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
