/*
 * Binds the adbase_loading_interstitial_activity layout, whose root serves as rootLayout, to typed
 * fields for its loading image and text. inflate feeds the new tree to bind, which casts the root
 * and then finds the two children by id. It fails with a NullPointerException that names the first
 * missing id.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.widgets.magiciv.MagicImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdbaseLoadingInterstitialActivityBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final MagicImageView adLoadingImg;

  @NonNull
  public final AutoTextView adLoadingTv;

  /**
   * Same object as root; both come from the same cast in bind.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  private AdbaseLoadingInterstitialActivityBinding(@NonNull AutoRelativeLayout root,
      @NonNull MagicImageView adLoadingImg, @NonNull AutoTextView adLoadingTv,
      @NonNull AutoRelativeLayout rootLayout) {
    this.root = root;
    this.adLoadingImg = adLoadingImg;
    this.adLoadingTv = adLoadingTv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdbaseLoadingInterstitialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseLoadingInterstitialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added to parent by hand, so bind always receives
    // the layout root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adbase_loading_interstitial_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseLoadingInterstitialActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of the wrong type throws
      // ClassCastException before missing children are checked.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      id = R.id.ad_loading_img;
      MagicImageView adLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingImg == null) {
        break missingId;
      }

      id = R.id.ad_loading_tv;
      AutoTextView adLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingTv == null) {
        break missingId;
      }

      return new AdbaseLoadingInterstitialActivityBinding((AutoRelativeLayout) rootView,
          adLoadingImg, adLoadingTv, rootLayout);
    }
    // Reached only through break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
