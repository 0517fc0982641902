/*
 * Binds a banner layout whose views are inflated straight into a caller-supplied parent. The
 * binding exposes that parent as the root, plus three child views found by ID. inflate adds the
 * layout to the parent and then hands the parent to bind, which looks up each required child and
 * fails fast if any is absent.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

import java.util.Objects;

public final class AdbaseViewBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoRelativeLayout adContentRl;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatImageView vipIv;

  private AdbaseViewBannerBinding(@NonNull View rootView,
      @NonNull AutoRelativeLayout adContentRl, @NonNull AppCompatImageView closeIv,
      @NonNull AppCompatImageView vipIv) {
    this.rootView = rootView;
    this.adContentRl = adContentRl;
    this.closeIv = closeIv;
    this.vipIv = vipIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to the non-null parent, so the parent
    // itself, not a new view, becomes the binding root passed to bind.
    inflater.inflate(R.layout.adbase_view_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static AdbaseViewBannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each one sets id first, so when a lookup returns null the
    // break leaves id holding exactly the missing view's ID for the error below.
    missingId: {
      id = R.id.adContentRl;
      AutoRelativeLayout adContentRl = ViewBindings.findChildViewById(rootView, id);
      if (adContentRl == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.vipIv;
      AppCompatImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      return new AdbaseViewBannerBinding(rootView, adContentRl, closeIv, vipIv);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
