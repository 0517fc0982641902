/*
 * Binds the color_item_main_content_banner layout: an AutoConstraintLayout root holding a single
 * MainBannerView. inflate builds the tree, and bind finds the banner by id and stores it with the
 * root. A missing banner throws a NullPointerException naming its id.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.banner.MainBannerView;

public final class ColorItemMainContentBannerBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final MainBannerView banner;

  public ColorItemMainContentBannerBinding(@NonNull AutoConstraintLayout root,
      @NonNull MainBannerView banner) {
    this.root = root;
    this.banner = banner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ColorItemMainContentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMainContentBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added by hand, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.color_item_main_content_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMainContentBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      MainBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not an AutoConstraintLayout.
      return new ColorItemMainContentBannerBinding((AutoConstraintLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
